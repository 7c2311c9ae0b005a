/*
 * Intro page with index 2 whose web content URL comes from the intro_page2 string resource.
 */
package com.selmevo.mobile.registration.intro.pages;

import com.selmevo.mobile.R;

public class IntroPageTwo extends IntroPageFragment {

    @Override
    public int getPageIndex() {
        return 2;
    }

    @Override
    public String getPageUrl() {
        return getString(R.string.intro_page2);
    }
}
