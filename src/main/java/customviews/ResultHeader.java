/*
 * A header row inflated from resultheader, whose text, styling and tap target are set by
 * setResultHeaderText. SearchActivity uses it for the "Search Topics" title, for entries shown as
 * headers and for the not-found message.
 */
package customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dralalix.CTextViewActivity;
import app.dralalix.R;

public class ResultHeader extends LinearLayout{
	private TextView resultHeaderText;
	private ImageButton btnBlank;
	private LinearLayout resultHeaderContainer;
	/**
	 * Kept so the click listener can start CTextViewActivity.
	 */
	private Context context;
	
	public ResultHeader(Context context,  AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		super.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(context).inflate(R.layout.resultheader, this, true);
	}
	
	@SuppressWarnings("deprecation")
	public void setResultHeaderText(String text,int bgResource,final boolean isClickable,final String locationFullAddress)
	{
		resultHeaderText=(TextView)findViewById(R.id.resultHeaderText);
		btnBlank=(ImageButton)findViewById(R.id.btnBlank);
		resultHeaderContainer=(LinearLayout)findViewById(R.id.resultHContainer);
		resultHeaderText.setText(text);
		// A bgResource of 0 keeps the layout's own styling. Any other value is a drawable resource
		// id. That case also turns the button blue and left-aligns the text.
		if(bgResource!=0){
			// Clearing first forces the new drawable to load even when it matches the current
			// background resource id.
			resultHeaderText.setBackgroundResource(0);
			resultHeaderText.setBackgroundResource(bgResource);
			btnBlank.setBackgroundResource(0);
			btnBlank.setBackgroundResource(R.drawable.btnblue);
			resultHeaderText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
		// The whole container takes the tap, not only the text. It opens CTextViewActivity only
		// when isClickable is true and the address is not "". A null address passes that check.
		resultHeaderContainer.setOnClickListener(new OnClickListener()	{
			@SuppressLint("InlinedApi")
			@Override
			public void onClick(View v) {
				if(!"".equals(locationFullAddress) &(isClickable)){
				Intent intent=new Intent();
				intent.putExtra("text", locationFullAddress);
				intent.setClass(context, CTextViewActivity.class);
				context.startActivity(intent);
				}
			}
		});
	}
}
