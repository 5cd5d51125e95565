/*
 * A result row styled as a header. It inflates the same resultrow layout as ResultView, and
 * setResultText swaps in the header background and a yellow arrow. Tapping the text opens
 * CTextViewActivity with subLocationFullAddress. Tapping the arrow opens MapActivity with mapUrl.
 */
package customviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dralalix.CTextViewActivity;
import app.dralalix.MapActivity;
import app.dralalix.R;

public class HeaderView extends LinearLayout{
	private TextView resultText;
	private ImageButton btnGetResult;
	public HeaderView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		super.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(context).inflate(R.layout.resultrow, this, true);
	}
	
	public void setResultText(String text,final Context context,int btnId,final String subLocationFullAddress,final String mapUrl){
		resultText=(TextView)findViewById(R.id.resultText);
		// Clearing to 0 first makes the next call always apply the drawable, since View skips a
		// call that repeats its current background resource id.
		resultText.setBackgroundResource(0);
		resultText.setBackgroundResource(R.drawable.resultheader_drawable);
		resultText.setText(text);
		btnGetResult=(ImageButton)findViewById(R.id.btnGetResult);
		btnGetResult.setBackgroundResource(R.drawable.arrowyellow);
		// setId replaces the layout id with btnId, so looking up R.id.btnGetResult after this no
		// longer finds the button unless the two are equal.
		btnGetResult.setId(btnId);
		resultText.setOnClickListener(new OnClickListener()	{
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("text", subLocationFullAddress);
				intent.setClass(context, CTextViewActivity.class);
				context.startActivity(intent);
			} 
		});
		btnGetResult.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				if ((mapUrl.startsWith("http://")) | (mapUrl.startsWith("https://"))){
				Intent i = new Intent();
		        i.putExtra("mapUrl", mapUrl);
		        i.setClass(context, MapActivity.class);
		        context.startActivity(i);
				}
			}
		});
	}
	
	
}
