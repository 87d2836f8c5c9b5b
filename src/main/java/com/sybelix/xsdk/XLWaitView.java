/*
 * Shows a payment confirmation screen while silently loading the URL from the "loadUrl" extra in a
 * hidden, zero-sized Cocos2dxWebView. The main layout starts invisible and is revealed by a
 * Handler 2000 ms after onCreate. Its texts are Base64 constants decoded with android.util.Base64.
 * Both buttons and the back key go through closeView, which posts P_COMPLETE to Lua, closes the
 * loading layer and finishes.
 */
package com.sybelix.xsdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alririo.xlxq.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class XLWaitView extends  Cocos2dxActivity{


	/**
	 * p_title3_str is used twice: once quoted in p_title3 and once as the completion button label.
	 */
	private final  String p_title_str		= "5pSv5LuY56Gu6K6k" ;
	private final  String p_title1_str = "6K+35Zyo5b6u5L+h5oiW5pSv5LuY5a6d5YaF5a6M5oiQ5pSv5LuY44CC";
	private final  String p_title2_str	= "5aaC5p6c5oKo5bey57uP5pSv5LuY5oiQ5Yqf77yM";
	private final  String p_title3_str	= "5bey5a6M5oiQ5pSv5LuY";
	private LinearLayout mainView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.xl_wait_view);
        mainView = findViewById(R.id.p_wait_main);
        // The layout stays hidden until the delayed runnable at the end of onCreate makes it
        // visible.
        mainView.setVisibility(View.INVISIBLE);
        TextView p_title = findViewById(R.id.p_title) ;
        p_title.setText(new String(Base64.decode(p_title_str, Base64.DEFAULT))) ;
        
        TextView p_title1 = findViewById(R.id.p_title1) ;
        p_title1.setText(new String(Base64.decode(p_title1_str, Base64.DEFAULT))) ;
        
        TextView p_title2 = findViewById(R.id.p_title2) ;
        p_title2.setText(new String(Base64.decode(p_title2_str, Base64.DEFAULT))) ;
        
        TextView p_title3 = findViewById(R.id.p_title3) ;
        // The decoded text is wrapped in double quotes with four spaces on each side, so X becomes
        // four spaces, "X", then four spaces.
        p_title3.setText(String.format("    \"%s\"    ",new String(Base64.decode(p_title3_str, Base64.DEFAULT)) )) ;
        
        TextView p_wait_btn_close = findViewById(R.id.p_wait_btn_close) ;
        // Close and complete both call closeView, so Lua receives the same P_COMPLETE message
        // whichever button is pressed.
        p_wait_btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeView() ;
			}
		}) ;
        
        TextView p_wait_btn_comp = findViewById(R.id.p_wait_btn_comp) ;
        p_wait_btn_comp.setText(new String(Base64.decode(p_title3_str, Base64.DEFAULT))) ;
        p_wait_btn_comp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeView() ;
			}
		}) ;
        
        Intent intent = getIntent() ;
        // This is null if the extra is absent; the value is passed straight to loadUrl.
        String loadUrl = intent.getStringExtra("loadUrl") ;
        Cocos2dxWebView webdata = new Cocos2dxWebView(this);
        webdata.loadUrl(loadUrl);
        // A zero rect, 0x0 layout params and INVISIBLE together keep the page loading without
        // taking any screen space.
        webdata.setWebViewRect(0, 0, 0, 0);
        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(0, 0) ;
        this.addContentView(webdata, layParams);
        webdata.setVisibility(View.INVISIBLE);
        //2秒后显示主界面
        Handler handler = new Handler();  
        Runnable runnable = new Runnable() {  
            @Override  
            public void run() { 
            		mainView.setVisibility(View.VISIBLE);
            } 
        }; 
        // The Handler is created on the UI thread in onCreate, so the runnable runs there about
        // two seconds later.
        handler.postDelayed(runnable, 2000L);
    }
    /**
     * closeView notifies Lua first, then closes the loading layer, then finishes; each exit path
     * runs these same three steps.
     */
    public void  closeView(){
    	JSONObject postMsg = new JSONObject();   
        try {
            postMsg.put("callfuncType", "P_COMPLETE");
        } catch (JSONException e) {
            e.printStackTrace();
        } 
        InkeInterface.postMsgToLua(postMsg.toString());   
        InkeInterface.closeLoadingLayer();
    	finish() ;
    }
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Log.i(this.toString(), String.format("dispatchKeyEvent: %s",
					event.getKeyCode()));
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed after closeView, which matches pressing either button.
				closeView();
				return true;

			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
