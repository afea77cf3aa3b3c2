/*
 * Shows a full-screen list of the activity items held in SDKConfig.activities, with the whole
 * layout built in code. launch stores a handler and a message code in static fields, then starts
 * this screen in a new task. sendResult wraps a result code and text in JSON and posts it to that
 * stored handler under that code. onCreate must fill activities before buildLayout runs, because
 * the adapter is built from that array. The exit button in the title bar closes the screen through
 * onClick, which matches it by its id.
 */
package com.galvalio.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvalio.pay.model.ActivityItem;
import com.galvalio.pay.util.DensityUtil;
import com.galvalio.pay.util.DrawableLoader;
import com.galvalio.pay.util.ResourceLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitesActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so the handler and code set by launch are still there when the new instance sends
     * its result; each call to launch overwrites the pair stored by the call before it.
     */
    private static Handler callbackHandler;
    private static int callbackWhat;
    /**
     * The failure code (-1) and the cancel code (-2) are also used by CTEStroeLocalActivity, where
     * 0 means success.
     */
    static int resultFailed = -1;
    static int resultCancelled = -2;

    ListView listView;
    ActivitesAdapter adapter;
    ActivityItem[] activities;
    Handler handler = new ActivitesHandler(this);
    Dialog dialog;

    public static void launch(final Context context, final Handler handler,
            int what) {
        // 设置监听事件的handler
        callbackHandler = handler;
        callbackWhat = what;

        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets launch start this screen from a Context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ActivitesActivity.class);
        context.startActivity(intent);
    }

    /**
     * Posts a string such as {"resultCode":-2,"giftCode":"..."}, with message.what set to the code
     * given to launch so the receiver can tell this result from its other messages.
     */
    public void sendResult(int code, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("giftCode", desc);
            Message message = new Message();
            message.what = callbackWhat;
            message.obj = json.toString();
            callbackHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void buildLayout(Context context) {
        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setGravity(Gravity.CENTER);
        // 增加背景颜色
        parent.setBackgroundColor(0xffefefef);
        parent.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));

        // 标题栏
        RelativeLayout titleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleBarLp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        titleBar.setGravity(Gravity.CENTER);
        // 标题栏的背景图片
        titleBar.setBackgroundDrawable(ResourceLoader.loadNinePatch(context,
                "bg_title.9.png"));
        parent.addView(titleBar, titleBarLp);

        // 标题栏的title
        TextView txTitle = new TextView(context);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        txTitle.setText("活动列表");
        txTitle.setTextSize(20);
        txTitle.setGravity(Gravity.CENTER);
        titleLp.bottomMargin = DensityUtil.dipToPx(context, 3);
        titleLp.topMargin = DensityUtil.dipToPx(context, 3);
        titleBar.addView(txTitle, titleLp);

        ImageView exitBtn = new ImageView(context);
        // onClick matches this id, 40001, to recognise the exit button, so the two values must
        // stay the same.
        exitBtn.setId(40001);
        exitBtn.setBackgroundDrawable(DrawableLoader.loadDrawable(context,
                "exit_normal.png"));
        exitBtn.setOnClickListener(this);
        RelativeLayout.LayoutParams exitLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exitLp.topMargin = DensityUtil.dipToPx(context, 4);
        exitLp.bottomMargin = DensityUtil.dipToPx(context, 2);
        exitLp.rightMargin = DensityUtil.dipToPx(context, 10);
        // The title text spans the full width with centred text, and this rule pins the exit
        // button over it at the right edge.
        exitLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(exitBtn, exitLp);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentLp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        contentLp.bottomMargin = DensityUtil.dipToPx(context, 15);
        parent.addView(content, contentLp);

        listView = new ListView(this);
        listView.setDividerHeight(DensityUtil.dipToPx(this, 10));
        // The divider uses the same grey as the background, so the 10dp divider height shows as
        // empty space between items.
        listView.setDivider(new ColorDrawable(0xffefefef));
        listView.setBackgroundColor(0xffefefef);
        LayoutParams listLp = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        listLp.topMargin = DensityUtil.dipToPx(context, 10);
        listLp.leftMargin = DensityUtil.dipToPx(context, 3);
        listLp.rightMargin = DensityUtil.dipToPx(context, 3);
        listLp.bottomMargin = DensityUtil.dipToPx(context, 10);
        content.addView(listView, listLp);

        TextView footText = new TextView(context);
        footText.setPadding(DensityUtil.dipToPx(context, 8),
                DensityUtil.dipToPx(context, 8), 0, DensityUtil.dipToPx(context, 3));
        footText.setTextColor(0xff666666);
        footText.setTextSize(18);
        footText.setText("更多活动，敬请期待......");

        // The footer is added before setAdapter is called, which older ListView implementations
        // require.
        listView.addFooterView(footText);

        // The adapter receives the array that onCreate assigned from SDKConfig.activities; the
        // list shows whatever that array holds at this point.
        adapter = new ActivitesAdapter(this, context, activities);
        listView.setAdapter(adapter);

        this.setContentView(parent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 40001:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which buildLayout calls as its last step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 增加数据适配器
        activities = SDKConfig.activities;
        buildLayout(this);
    }

}
