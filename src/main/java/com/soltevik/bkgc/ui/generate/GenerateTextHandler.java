package com.soltevik.bkgc.ui.generate;

import com.soltevik.bkgc.entity.response.TextBean;

/**
 * The generate screen's answer to its text rows: a tapped text becomes the chosen one.
 */
public class GenerateTextHandler implements GenerateTextPresenter.OnTextActionListener {
    public final GenerateActivity activity;

    public GenerateTextHandler(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextClick(TextBean text, int position) {
        activity.textAdapter.setSelectedPosition(position);
    }
}
