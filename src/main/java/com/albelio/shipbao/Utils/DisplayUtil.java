package com.albelio.shipbao.Utils;

public class DisplayUtil {
	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */  
	public static float dip2px(float dpValue) {  
	    // Adds 0.5 for later truncation. For example, 10 dp at density 2.75 gives 28.0.
	    final float scale = ConstanceUtil.APP_CONTEXT.getResources().getDisplayMetrics().density;  
	    return (dpValue * scale + 0.5f);  
	}  
	  
	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	 */  
	public static float px2dip(float pxValue) {  
	    final float scale = ConstanceUtil.APP_CONTEXT.getResources().getDisplayMetrics().density;
	    return (pxValue / scale + 0.5f);  
	}
}
