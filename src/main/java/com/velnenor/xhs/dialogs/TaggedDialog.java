package com.velnenor.xhs.dialogs;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that names the tag it is shown under.
 */
public abstract class TaggedDialog extends DialogFragment {

    protected abstract String getDialogTag();
}
