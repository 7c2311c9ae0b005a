/*
 * Intro page with index 1 whose web content URL comes from the intro_page1 string resource.
 */
package com.selmevo.mobile.registration.intro.pages;

import com.selmevo.mobile.R;

public class IntroPageOne extends IntroPageFragment {

    @Override
    public int getPageIndex() {
        return 1;
    }

    @Override
    public String getPageUrl() {
        return getString(R.string.intro_page1);
    }
}
