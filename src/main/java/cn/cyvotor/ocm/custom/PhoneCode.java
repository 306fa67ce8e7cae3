/*
 * Collects a four-slot verification code typed one entry at a time into an input field. Each typed
 * chunk is moved out of the field into the `codes` list, and the delete key pops the last entry.
 * After every change, `showCode` redraws the four text slots, recolours the bars below them and
 * reports to the listener. `codes` is the only state shared between the two input callbacks and
 * the drawing methods.
 */
package cn.cyvotor.ocm.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvotor.ocm.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneCode extends RelativeLayout {
	private Context context;
	
	private InputMethodManager imm;
	
	/* 用于输入 */
	private EditText et_code;
	
	//4个选项
	private TextView tv_code1, tv_code2, tv_code3, tv_code4;
	//影子
	private View v1,v2,v3,v4;
	public TextView code_error_txt, bindphoneGetcode;
	
	/**
	 * Holds at most four entries in typing order. A pasted string such as "12" becomes one entry,
	 * so slots hold whole chunks rather than single characters.
	 */
	private List<String> codes = new ArrayList<String>();
	
	private OnInputListener onInputListener;
	
	public PhoneCode(Context context) {
		super(context);
		this.context = context;
		
		loadView();
	}
	
	public PhoneCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		loadView();
	}
	
	private void loadView() {
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = LayoutInflater.from(context).inflate(R.layout.phone_code, this);	
		
		initView(view);
		initEvent();
	}
	
	private void initView(View view) {
		tv_code1 = view.findViewById(R.id.tv_code1);
		tv_code2 = view.findViewById(R.id.tv_code2);
		tv_code3 = view.findViewById(R.id.tv_code3);
		tv_code4 = view.findViewById(R.id.tv_code4);
		et_code = view.findViewById(R.id.et_code);
		
		v1 = view.findViewById(R.id.v1);
		v2 = view.findViewById(R.id.v2);
		v3 = view.findViewById(R.id.v3);
		v4 = view.findViewById(R.id.v4);
		
		code_error_txt = view.findViewById(R.id.code_error_txt);
		bindphoneGetcode = view.findViewById(R.id.bindphone_getcode);
	}
	
	private void initEvent() {
		// The field is emptied after each change, so it never holds more than one pending chunk.
		et_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Calling `setText("")` below fires this callback again with an empty value, and
				// the length check stops that from recursing. Once four entries exist, new input
				// is still cleared but dropped.
				if (s != null && s.length() > 0) {
					et_code.setText("");
					if (codes.size() < 4) {
						codes.add(s.toString());
						showCode();
					}
				}
			}
		});
		
		et_code.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only `ACTION_DOWN` is handled, so one key press removes one entry instead of
				// two. Returning false when the list is empty lets the default key handling run.
				if (keyCode == KeyEvent.KEYCODE_DEL
		                && event.getAction() == KeyEvent.ACTION_DOWN) {
					if (codes.size() > 0) {
						codes.remove(codes.size() - 1);
						showCode();
						return true;
					}
		        }
				return false;
			}
		});
	}
	
	/**
	 * Slots past the current size are set to an empty string, so a slot cleared by delete shows
	 * blank again.
	 */
	private void showCode() {
		String str1 = "";
		String str2 = "";
		String str3 = "";
		String str4 = "";
		
		int size = codes.size();
		if (size >= 1) {
			str1 = codes.get(0);
		}
		if (size >= 2) {
			str2 = codes.get(1);
		}
		if (size >= 3) {
			str3 = codes.get(2);
		}
		if (size >= 4) {
			str4 = codes.get(3);
		}
		tv_code1.setText(str1);
		tv_code2.setText(str2);
		tv_code3.setText(str3);
		tv_code4.setText(str4);
		
		setColor();
		
		callBack();
	}
	
	/**
	 * Every bar is reset to grey, then the bar at index `codes.size()` (the next slot to fill)
	 * gets the accent colour. For example, two entries highlight `v3`. With four entries, no bar
	 * is highlighted.
	 */
	private void setColor(){
		int lineColor = Color.parseColor("#999999");
		int focusColor = Color.parseColor("#00A2E5");
		v1.setBackgroundColor(lineColor);
		v2.setBackgroundColor(lineColor);
		v3.setBackgroundColor(lineColor);
		v4.setBackgroundColor(lineColor);
		
		if (codes.size() == 0) {
			v1.setBackgroundColor(focusColor);
		} 
		if (codes.size() == 1) {
			v2.setBackgroundColor(focusColor);
		} 
		if (codes.size() == 2) {
			v3.setBackgroundColor(focusColor);
		}
		if (codes.size() == 3) {
			v4.setBackgroundColor(focusColor);
		}
		if (codes.size() == 4) {
			v4.setBackgroundColor(lineColor);
		}
	}
	
	/**
	 * Runs after every add or delete, because `showCode` always ends here.
	 */
	private void callBack() {
		// 未设置监听器
		if (onInputListener == null) return;
		
		// onSuccess fires each time the list reaches four entries. Deleting one entry and typing it
		// again fires it once more.
		if (codes.size() == 4) {
			onInputListener.onSuccess(getPhoneCode());
		} else {
			onInputListener.onInput();
			isCodeError(false);
		}
	}
	
	/**
	 * Set this before typing starts; changes made while it is null are not reported.
	 */
	public void setOnInputListener(OnInputListener onInputListener) {
		this.onInputListener = onInputListener;
	}
	
	/**
	 * 弹出软键盘
	 */
	public void showSoftInput() {
		// The keyboard request is posted to run 200 ms later on the field's message queue, and it
		// is skipped if either reference is null.
		if (imm != null && et_code != null) {
			et_code.postDelayed(new Runnable() {
				public void run() {
					imm.showSoftInput(et_code, 0);
				}
			}, 200);
		}
	}
	
	
	/**
	 * 获取输入的验证码
	 */
	public String getPhoneCode(){
		// Joins the entries in order, for example ["1","2","3","4"] gives "1234". An empty list
		// gives "".
		StringBuilder sb = new StringBuilder();
		for (String str : codes) {
			sb.append(str);
		}
		return sb.toString();
	}
	
	public interface OnInputListener{
		void onSuccess(String code);
		void onInput();
	}
	
	/**
	 * `GONE` removes the error text from the layout, rather than only hiding it.
	 */
	public void isCodeError(boolean isError){
		if(isError){
			code_error_txt.setVisibility(View.VISIBLE);
		}else{
			code_error_txt.setVisibility(View.GONE);
		}
	}
}
