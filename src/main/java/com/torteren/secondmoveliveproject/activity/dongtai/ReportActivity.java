/*
 * Lets the user report a room or a user. The title follows the "leixing" extra. Submitting posts
 * the trimmed text with the two extras as received, with the access token attached.
 */
package com.torteren.secondmoveliveproject.activity.dongtai;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.base.BaseActivity;
import com.torteren.secondmoveliveproject.helper.MsgCallBack;
import com.torteren.secondmoveliveproject.utils.ToastUtils;

/**
 * Reports a room ("leixing" room) or a user ("leixing" user) by its id ("JubaoID"): the reason
 * typed is sent, the server's msg shown, and the screen closes once the report is taken.
 */
public class ReportActivity extends BaseActivity {
    private EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void initView() {
        etContent = findViewById(R.id.et_reportContent);
        findViewById(R.id.tv_reportSubmit).setOnClickListener(v -> submit());
    }

    /**
     * Any "leixing" other than exactly "room", a missing one included, gives the user title.
     */
    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tv_reportTitle)).setText("room".equals(getIntent().getStringExtra("leixing")) ? "举报直播间" : "举报用户");
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is stopped here with a prompt and no request
        // is made.
        if (content.isEmpty()) {
            ToastUtils.showToast("请输入举报内容");
            return;
        }
        // Both extras are read from the launching intent at each submit and sent without checks.
        // finish is handed to MsgCallBack as its action for the reply.
        EasyHttp.post(BaseNetWorkAllApi.APP_REPORT).params("leixing", getIntent().getStringExtra("leixing"))
                .params("JubaoID", getIntent().getStringExtra("JubaoID")).params("content", content).accessToken(true)
                .execute(new MsgCallBack(this::finish));
    }
}
