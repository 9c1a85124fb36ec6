/*
 * Edits one text value described by an InputEntity and returns it to the caller. start passes the
 * entity and an allow-empty flag as extras, getTitleText reads them back, initViews configures
 * etContent from the entity, and onViewClicked returns the text under "value_1" with RESULT_OK.
 */
package com.dorrerio.drive.study.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.InputEntity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class InputActivity extends BaseSwipeBackActivity {
    /**
     * etContent and preVRight are set by InputActivity_ViewBinding, which also routes preVRight's
     * clicks to onViewClicked.
     */
    EditText etContent;
    TextView preVRight;

    private InputEntity entity;
    private boolean allowNone;

    public static void start(BaseActivity context, int request, InputEntity entity, boolean allowNone) {
        // A null entity starts nothing, since every later step reads it.
        if (entity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", entity);
        bundle.putBoolean("value_2", allowNone);
        context.startActivityForResult(InputActivity.class, request, bundle);
    }

    @Override
    protected String getTitleText() {
        entity = getIntent().getParcelableExtra("value_1");
        allowNone = getIntent().getBooleanExtra("value_2", false);
        return entity.getTitle();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setText("完成");
        // A max length of 0 or less becomes Integer.MAX_VALUE, so 0 means no practical limit.
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(entity.getMaxLength() > 0 ? entity.getMaxLength() :
                Integer.MAX_VALUE)});
        etContent.setHint(entity.getHint());
        etContent.setText(entity.getText() == null ? "" : entity.getText());
        // An input type equal to the bare multi-line flag is skipped, leaving the layout's own
        // input type.
        if (entity.getInputType() != InputType.TYPE_TEXT_FLAG_MULTI_LINE) {
            etContent.setInputType(entity.getInputType());
        }
        etContent.setMinLines(entity.getShowLines() > 1 ? entity.getShowLines() : 1);
        etContent.setSelection(etContent.getText().length());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_input;
    }

    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        // Empty input is refused unless allowNone is set; the returned value is the field's raw
        // text.
        if (!allowNone && TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("还没有输入任何内容");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("value_1", etContent.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
