/*
 * Binds the generic label list to SkillLabel items. The first text is each label's caption and the
 * value passed to the click callback, the second is its text color, the third its background color
 * and the fourth its border color. Colors are hex strings without a leading '#'.
 */
package com.dravivan.manage.widget.labellist.view;

import android.content.Context;
import android.util.AttributeSet;

import model.SkillLabel;

import com.dravivan.manage.widget.labellist.view.base.BaseLabelListView;

public class LabelListView extends BaseLabelListView<SkillLabel> {
    public LabelListView(Context context) {
        this(context, null);
    }

    public LabelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String firstText(SkillLabel skillLabel) {
        return skillLabel.getFirstText();
    }

    @Override
    public String secondText(SkillLabel skillLabel) {
        return skillLabel.getSecondText();
    }

    @Override
    public String thirdText(SkillLabel skillLabel) {
        return skillLabel.getThirdText();
    }

    @Override
    public String fourthText(SkillLabel skillLabel) {
        return skillLabel.getFourthText();
    }
}
