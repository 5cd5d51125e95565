/*
 * A wrap-content view that inflates the lostimage layout into itself. Once setLostImage runs, it
 * shows a drawable that opens LostResultActivity when tapped.
 */
package customviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dralalix.LostResultActivity;
import app.dralalix.R;

public class CustomImageView extends LinearLayout{
	private ImageView lostImageContainer;
	private Context context;
	public CustomImageView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		super.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LayoutInflater.from(context).inflate(R.layout.lostimage, this, true);
	}
	
	/**
	 * The image view is looked up here rather than in the constructor. Its click sends state_id as
	 * an int extra and starts the activity through the context stored at construction.
	 */
	@SuppressWarnings("deprecation")
	public void setLostImage(Drawable image,final int state_id)
	{
		lostImageContainer=(ImageView)findViewById(R.id.lostImageContainer);
		lostImageContainer.setBackgroundDrawable(image);
		lostImageContainer.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra("state_id", state_id);
				intent.setClass(context, LostResultActivity.class);
				context.startActivity(intent);
			}
		});
	}
}
