/*
 * Shows a portrait, fullscreen payment choice screen built from the JSON string in the "orderInfo"
 * intent extra. The fixed labels come from Base64 constants, while the order fields fill the value
 * labels and the "event" field is kept in eventName. Each of the two option buttons posts a JSON
 * message to InkeInterface.postMsgToLua, carrying eventName and its own pType literal, then
 * finishes. The close button and the back key instead call InkeInterface.pFail before finishing,
 * so each handled exit reports back before the screen goes away.
 */
package com.sybelix.xsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alririo.xlxq.R;
import com.loopj.android.http.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class XLSelectView extends Activity{
	
	/**
	 * The four title constants are Base64 text, decoded in onCreate with Base64.DEFAULT and turned
	 * into a String using the platform default charset.
	 */
	private final  String p_title1_str		= "5ZWG5ZOB5ZCN56ewOg==" ;
	private final  String p_title2_str 		= "5ZWG5ZOB5Lu35qC8Og==";
	private final  String p_title3_str = "6LSm5oi35L2Z6aKdOg==";
	private final  String p_title4_str = "6L+Y6ZyA5pSv5LuYOg==";

	/**
	 * These are the button labels, decoded the same way when the buttons are set up.
	 */
	private final  String p_btntitle1_str = "5b6u5L+h5pSv5LuY";
	private final  String p_btntitle2_str	= "5pSv5LuY5a6d5pSv5LuY";
	
	/**
	 * This is set from the order's "event" field and read by both payment listeners at click time;
	 * if parsing fails, it stays empty, but then no listener is attached.
	 */
	private String eventName = "" ;
	private Context mContext ;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.xl_select_view);
        // With outside touches ignored, the screen closes through the handlers below, which notify
        // InkeInterface, rather than silently.
        setFinishOnTouchOutside(false) ;
        
        TextView p_title1 = findViewById(R.id.p_title1) ;
        p_title1.setText(new String(Base64.decode(p_title1_str, Base64.DEFAULT))) ;
        
        TextView p_title2 = findViewById(R.id.p_title2) ;
        p_title2.setText(new String(Base64.decode(p_title2_str, Base64.DEFAULT))) ;
        
        TextView p_title3 = findViewById(R.id.p_title3) ;
        p_title3.setText(new String(Base64.decode(p_title3_str, Base64.DEFAULT))) ;
        
        TextView p_title4 = findViewById(R.id.p_title4) ;
        p_title4.setText(new String(Base64.decode(p_title4_str, Base64.DEFAULT))) ;
        Intent intent = getIntent() ;
        // The caller must put "orderInfo" as a String extra; getStringExtra returns null when it
        // is absent, and toString then throws before any value is shown.
        String orderInfoStr = intent.getStringExtra("orderInfo").toString() ;
        
        try {
			// getString throws JSONException for any missing key, so a single absent field such as
			// "account" skips every later step, including the button listeners.
			JSONObject orderInfo = new JSONObject(orderInfoStr) ;
			String title = orderInfo.getString("title") ;
			String balance = orderInfo.getString("balance") ;
			String prodName = orderInfo.getString("prodName") ;
			String prodPrice = orderInfo.getString("prodPrice") ;
			String account = orderInfo.getString("account") ;
			eventName = orderInfo.getString("event") ;
			
			TextView p_title = findViewById(R.id.p_title) ;
			// The title gets two leading spaces, so "Shop" is shown as "  Shop".
			p_title.setText("  " + title) ;
			
			TextView p_label_name = findViewById(R.id.p_label_name) ;
			p_label_name.setText(prodName) ;
			
			TextView p_label_price = findViewById(R.id.p_label_price) ;
			p_label_price.setText(prodPrice) ;
			
			TextView p_label_account = findViewById(R.id.p_label_account) ;
			p_label_account.setText(account) ;
			
			TextView p_label_balance = findViewById(R.id.p_label_balance) ;
			p_label_balance.setText(balance) ;
			
			Button p_btn_wx = findViewById(R.id.p_btn_wx) ;
			p_btn_wx.setText(new String(Base64.decode(p_btntitle1_str, Base64.DEFAULT))) ;
			p_btn_wx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This builds {"callfuncType": eventName, "pType": "wexin"} and sends its
					// string form before finish(), so Lua hears the choice as the activity closes.
					JSONObject postMsg = new JSONObject();
		        	try {
		        		postMsg.put("callfuncType", eventName);
		        		postMsg.put("pType","wexin");
		            } catch (JSONException e) {
		               e.printStackTrace();
		            }
		        	InkeInterface.postMsgToLua(postMsg.toString());
				    finish();
				}
			}) ;
			Button p_btn_zfb = findViewById(R.id.p_btn_zfb) ;
			p_btn_zfb.setText(new String(Base64.decode(p_btntitle2_str, Base64.DEFAULT))) ;
			p_btn_zfb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This matches the first button except that pType is "zhifubao"; that literal
					// is the only field that tells the two choices apart.
					JSONObject postMsg = new JSONObject();
		        	try {
		        		postMsg.put("callfuncType", eventName);
		        		postMsg.put("pType","zhifubao");
		            } catch (JSONException e) {
		               e.printStackTrace();
		            }
		        	InkeInterface.postMsgToLua(postMsg.toString());
				    finish();
				}
			}) ;
			Button p_sel_close = findViewById(R.id.p_sel_close) ;
			p_sel_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closing without choosing reports failure through pFail instead of posting a
					// pType message.
					InkeInterface.pFail() ;
					finish();
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
    }
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first ACTION_DOWN of a press is handled, so key-up and auto-repeat events fall
		// through to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Log.i(this.toString(), String.format("dispatchKeyEvent: %s",
					event.getKeyCode()));
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed by returning true after pFail and finish, which gives the same
				// outcome as the close button without the default back handling.
				InkeInterface.pFail() ;
				finish();
				return true;

			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
