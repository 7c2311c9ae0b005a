/*
 * Intro page with index 3 whose web content URL comes from the intro_page3 string resource.
 */
package com.selmevo.mobile.registration.intro.pages;

import com.selmevo.mobile.R;

public class IntroPageThree extends IntroPageFragment {

    @Override
    public int getPageIndex() {
        return 3;
    }

    @Override
    public String getPageUrl() {
        return getString(R.string.intro_page3);
    }
}
