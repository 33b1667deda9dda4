/*
 * Shows a random four-digit code as an image and checks typed input against it. The digit array is
 * shared: randomDigits fills it at construction and again on each tap through change(), onDraw
 * renders it, and checkResult compares against it. Each onDraw builds a new bitmap with fresh
 * random colours and noise lines, so the picture changes on every redraw while the digits stay the
 * same until change() runs. The bitmap size comes from the width and height fields, not from the
 * measured size.
 */
package com.albelio.shipbao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.albelio.shipbao.Utils.DisplayUtil;

import java.util.Random;

public class VerifyCodeView extends View {
    /**
     * One generator serves the digits, colours and line positions.
     */
    Random mRandom = new Random();
    private int width;
    private int height;
    private String[] result;
    private Bitmap mBitmap;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fixed at 100 x 40 dp. onDraw only replaces these with the view size when they are zero.
        width = (int) DisplayUtil.dip2px(100);
        height = (int) DisplayUtil.dip2px(40);
        result = randomDigits();
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });

    }

    /**
     * 获取bitmap
     */
    private Bitmap getBitmap(String[] source) {
        // A new bitmap is allocated on every call, so on every draw.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        //设置文本大小
        paint.setTextSize(height / 2);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //设置是否粗体
        paint.setFakeBoldText(true);

        //设置背景
        paint.setColor(0xffd0ccc7);
        // Fills the whole bitmap before any digit is drawn.
        canvas.drawRect(0, 0, width, height, paint);
        //设置第一个字的颜色
        paint.setColor(getRandomColor(255, 255, 255));
        //画第一个字
        canvas.drawText(source[0], width / 10, height / 2, paint);
        //设置旋转角度
        matrix.setRotate(10f);
        // The rotation turns about the canvas's top-left corner and is set before the second digit
        // is drawn.
        canvas.setMatrix(matrix);

        // Digits sit at 2/5, 3/5 and 4/5 of the width, and the first at 1/10. At a width of 300 px
        // that gives x = 30, 120, 180 and 240. The third and fourth baselines are raised by 10 and
        // 15 px.
        paint.setColor(getRandomColor(255, 255, 255));
        //画第二个字
        canvas.drawText(source[1], width * 2 / 5, height / 2, paint);
        //设置旋转角度
        matrix.setRotate(15f);

        paint.setColor(getRandomColor(255, 255, 255));
        //画第三个字
        canvas.drawText(source[2], width * 3 / 5, height / 2 - 10, paint);
        //设置旋转角度
        matrix.setRotate(15f);

        paint.setColor(getRandomColor(255, 255, 255));
        //画第四个字
        canvas.drawText(source[3], width * 4 / 5, height / 2 - 15, paint);
        //设置旋转角度
        matrix.setRotate(10f);

        // Fifty noise lines. Each starts at a random point and reaches 0–14 px further on each
        // axis. The whole line is shifted up 20 px, so lines near the top can fall partly outside
        // the bitmap.
        for (int i = 0; i < 50; i++) {
            int startX = getRandomPosition(width);//线开始的x坐标
            int startY = getRandomPosition(height);//线开始的Y坐标
            int offsetX = getRandomPosition(15);//x偏移量
            int offsetY = getRandomPosition(15);//y的偏移量
            paint.setColor(getRandomColor(255, 255, 255));
            canvas.drawLine(startX, startY - 20, startX + offsetX, startY + offsetY - 20, paint);
        }

        canvas.save();
        return bitmap;
    }

    /**
     * nextInt(stop) yields 0 to stop-1, so a stop of 255 gives channels from 0 to 254. Stops above
     * 255 are clamped, but a stop of zero or less makes nextInt throw.
     */
    private int getRandomColor(int stopR, int stopG, int stopB) {
        stopR = stopR > 255 ? 255 : stopR;
        stopG = stopG > 255 ? 255 : stopG;
        stopB = stopB > 255 ? 255 : stopB;
        return Color.rgb(mRandom.nextInt(stopR), mRandom.nextInt(stopG), mRandom.nextInt(stopB));
    }

    /**
     * bottom must be positive, or nextInt throws. The result lies in 0 to bottom-1.
     */
    private int getRandomPosition(int bottom) {
        return mRandom.nextInt(bottom);
    }

    /**
     * 获取生成验证码的资源
     */
    private String[] randomDigits() {
        // Four single-digit strings. Leading zeros are kept, so "0","7","3","1" forms the code
        // "0731".
        String[] source = new String[4];
        for (int i = 0; i < 4; i++) {
            source[i] = String.valueOf(mRandom.nextInt(10));
        }
        return source;
    }

    /**
     * Defaults to 200 px. AT_MOST 150 gives 150, EXACTLY uses the spec size, and UNSPECIFIED keeps
     * 200.
     */
    private int measureWidth(int widthSpec) {
        int specMode = MeasureSpec.getMode(widthSpec);
        int specSize = MeasureSpec.getSize(widthSpec);

        int result = 200;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = result;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private int measureHeight(int heightSpec) {
        int specMode = MeasureSpec.getMode(heightSpec);
        int specSize = MeasureSpec.getSize(heightSpec);
        // Same rule as the width, with a 100 px default.
        int result = 100;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = result;
                break;
        }
        return result;
    }

    /**
     * 将sp值转为px值
     */
    private int sp2px(int sp_value) {
       // Adding 0.5 before truncating rounds to the nearest pixel: 14 sp at scale 2.75 is 38.5,
       // plus 0.5 gives 39.
       return (int) (sp_value * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 切换到另一个验证码
     */
    public void change() {
        // invalidate only schedules onDraw, which then renders the new digits.
        result = randomDigits();
        invalidate();//刷新画面就必须要执行到onDraw方法

    }


    /**
     * 验证输入和生成的是否一致
     */
    public boolean checkResult(String inputValue) {
        // Null input, or input whose length is not the code length (four), is rejected before
        // joining. After that the match must be exact, so " 731" fails against "0731".
        if(inputValue==null||inputValue.length()!=result.length){
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(String s :result){
            stringBuilder.append(s);
        }
        Log.e("main","checkResult: ---"+stringBuilder.toString());
        if(!inputValue.equals(stringBuilder.toString())){
            return false;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view size is used only when a field is still zero.
        if (width == 0) {
            width = getWidth();
        }
        if (height == 0) {
            height = getHeight();
        }
        //获取bitmap
        mBitmap = getBitmap(result);
        if (mBitmap != null) {
            //画出bitmap目标
            canvas.drawBitmap(mBitmap, 0, 0, null);
        } else {
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setTextSize(sp2px(14));
            canvas.drawText("\u70b9\u51fb\u5207\u6362", 10, height / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These locals hide the fields. The measured size does not change the size of the bitmap
        // that is drawn.
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


}
