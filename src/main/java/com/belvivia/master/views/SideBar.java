/*
 * Draws 27 index labels stacked evenly down the view and maps the height of a touch to one of
 * them. While the finger moves, each change of label is reported to the listener and shown in the
 * text view given by setTextView. Lifting or cancelling the touch clears the highlight and hides
 * that text view.
 */
package com.belvivia.master.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 品牌列表旁的字母条：A–Z 和 #，触摸时回调所触字母并在 setTextView 给的 TextView 中显示它。
 */
public class SideBar extends View {

	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = (float) getHeight() / letters.length;
		paint.setTextSize(h * 0.7f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, h * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each label owns getHeight()/27 pixels. On a 540-pixel bar, y = 110 gives 110/540*27 =
		// 5.5, truncated to 5, which is F. Touches above or below the bar give an index outside
		// 0..26 and are ignored.
		int c = (int) (event.getY() / getHeight() * letters.length);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) mTextDialog.setVisibility(View.GONE);
		} else if (c != choose && c >= 0 && c < letters.length) {
			choose = c;
			if (listener != null) listener.onTouchingLetterChanged(letters[c]);
			if (mTextDialog != null) {
				mTextDialog.setText(letters[c]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Returning true keeps the rest of the gesture, its moves and its up event, coming to this
		// view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
