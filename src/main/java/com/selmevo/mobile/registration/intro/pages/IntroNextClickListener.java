/*
 * Click handler for the intro pages' skip button that asks the hosting activity, cast to Intro, to
 * show the next intro page.
 */
package com.selmevo.mobile.registration.intro.pages;

import android.view.View;

import com.selmevo.mobile.registration.intro.Intro;

class IntroNextClickListener implements View.OnClickListener {
    final IntroPageFragment owner;

    IntroNextClickListener(IntroPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((Intro) owner.getActivity()).showNextPage();
    }

}
