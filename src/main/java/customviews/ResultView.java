/*
 * A result row with text and one button, inflated from resultrow. setResultText fills both and
 * uses two flags to decide where each tap goes. isQuesLiveChat wins for the button, giving the
 * chat icon and ChatActivity. Otherwise isStateData picks between a question row, whose button
 * opens ResultActivity with btnId, text and locationText, and a state row, whose button opens
 * MapActivity.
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
import app.dralalix.ChatActivity;
import app.dralalix.MapActivity;
import app.dralalix.R;
import app.dralalix.ResultActivity;

public class ResultView extends LinearLayout {
	private TextView resultText;
	private ImageButton btnGetResult;

	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(context).inflate(R.layout.resultrow, this, true);
	}

	public void setResultText(final String text, final Context context,
			final int btnId, final boolean isStateData,
			final String subLocationFullAddress, final String mapUrl,
			final boolean isQuesLiveChat, final String locationText) {
		resultText = (TextView) findViewById(R.id.resultText);
		resultText.setText(text);
		btnGetResult = (ImageButton) findViewById(R.id.btnGetResult);
		// The layout id is replaced by btnId, so a later lookup by R.id.btnGetResult on this row
		// finds nothing unless the two are equal.
		btnGetResult.setId(btnId);
		if (isQuesLiveChat) {
			btnGetResult.setBackgroundResource(R.drawable.btnchat);
		} else {
			btnGetResult.setBackgroundResource(R.drawable.arrow);
		}

		resultText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Question rows send the displayed text, read at tap time. State rows send
				// subLocationFullAddress instead.
				if (!isStateData) {
					Intent intent = new Intent();
					intent.putExtra("text", resultText.getText()
							.toString());
					intent.setClass(context, CTextViewActivity.class);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("text",
							subLocationFullAddress);
					intent.setClass(context, CTextViewActivity.class);
					context.startActivity(intent);
				}
			}
		});
		btnGetResult.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isQuesLiveChat is checked before isStateData, so a chat row ignores mapUrl,
				// btnId and locationText.
				if (isQuesLiveChat) {
					Intent intent = new Intent();
					intent.setClass(context, ChatActivity.class);
					context.startActivity(intent);
				} else {
					if (!(isStateData)) {
						Intent intent = new Intent();
						intent.putExtra("btnId", btnId);
						intent.putExtra("text", text);
						intent.putExtra("locationText", locationText);
						intent.setClass(context, ResultActivity.class);
						context.startActivity(intent);
					} else if ((mapUrl.startsWith("http://"))
							| (mapUrl.startsWith("https://"))) {
						Intent i = new Intent();
						i.putExtra("mapUrl", mapUrl);
						i.setClass(context, MapActivity.class);
						context.startActivity(i);
					}
				}
			}
		});
	}
}
