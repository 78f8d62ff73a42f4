/*
 * Once the trivia dialog is shown and its buttons exist, sets submit's enabled state and reapplies
 * the current answer's selected state, e.g. a restored answer 3 reselects the third view.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

final class TriviaShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialog) {
        this.owner.updateSubmitButton(this.owner.dialog);
        this.owner.selectChoice(this.owner.selectedAnswer, this.owner.choice1View, this.owner.choice2View, this.owner.choice3View);
    }

    TriviaShowListener(TriviaDialogFragment fragment) {
        this.owner = fragment;
    }

    final TriviaDialogFragment owner;
}
