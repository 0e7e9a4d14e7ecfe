/*
 * Draws one point as a dark rounded panel holding a circular image, a name and a smaller
 * description line. The constructor does the costly work once: it scales and round-crops the image
 * and picks a name text size. drawPoint then only positions the panel, image and text relative to
 * the point on each draw.
 */
package com.garrivio.android.poi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

public class NuttiERenderer implements PointRenderer {

	private Bitmap bitmap;
	private String name;
	private String description;
	private Paint blackPaint,whitePaint,whiteHalfPaint;
	private int padding;
	private int mWidth,mWorkspaceSize;
	private RectF mRectF;

	public NuttiERenderer(final Bitmap inBitmap, float inTextSize, final String inName,String inDescription,int inWidth) 
	{
	    // The image is first scaled to an inWidth by inWidth square, so the circle crop below is
	    // centred on a square.
	    bitmap = Bitmap.createScaledBitmap(inBitmap, inWidth , inWidth,true);
	    bitmap = createRoundedBitmap(bitmap, bitmap.getWidth() / 2);
	    name = inName;
	    description = inDescription;
	    blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    blackPaint.setColor(Color.BLACK);
	    blackPaint.setAlpha(220);

	    whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    whitePaint.setColor(Color.WHITE);
	    whitePaint.setTextSize(inTextSize);
	    
	    mRectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    
	    // The text area is twice the image width; for example, inWidth 100 gives 200.
	    mWorkspaceSize = inWidth*2;
		mWidth = inWidth;
		
		padding = 20;
		
		// Shorter names get a smaller target width: 120 less for up to 6 characters, 70 less for 7
		// to 8, 40 less for 9 to 10, and none beyond that. With inWidth 100, a 5-character name
		// targets 80.
		int targetWidth = mWorkspaceSize;
		
		if(name.length()>=0&&name.length()<=6)
		{
			targetWidth -= 120;
		}else if(name.length()>6&&name.length()<=8)
		{
			targetWidth -= 70;
		}else if (name.length()>8&&name.length()<=10) 
		{
			targetWidth -= 40;
		}
		float size = whitePaint.measureText(name);
		// Grow the text size until the name fills the available workspace
		do
		{
			whitePaint.setTextSize(inTextSize);
			size = whitePaint.measureText(name);
			inTextSize += 1;
			Log.i("size",size+" / "+mWorkspaceSize);
		}
		while(size < targetWidth && size != 0f);		
		whiteHalfPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    whiteHalfPaint.setColor(Color.WHITE);
	    // The description uses half the chosen name size.
	    whiteHalfPaint.setTextSize(whitePaint.getTextSize()/2);
	}
	
	public static Bitmap createRoundedBitmap(Bitmap bmp, int radius) 
	{
	    Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);

	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());

	    paint.setAntiAlias(true);
	    paint.setFilterBitmap(true);
	    paint.setDither(true);
	    // Under SRC_IN only the circle's coverage matters, not its colour, so the image survives
	    // only inside it and stays transparent outside.
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(Color.parseColor("#BAB399"));
	    canvas.drawCircle(bmp.getWidth() / 2 + 0.7f, bmp.getHeight() / 2 + 0.7f,bmp.getWidth() / 2 + 0.1f, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bmp, rect, rect, paint);

	    return output;
	}
	
	@Override
	public void drawPoint(final Point inPoint, final Canvas inCanvas,final Orientation inOrientation) 
	{
	    if (bitmap != null) 
	    {	
	    	// The panel extends padding beyond the image on the left, top and bottom, and reaches
	    	// mWidth + mWorkspaceSize + 2·padding to the right. For inWidth 100 at (0,0) it spans
	    	// (-20,-20) to (340,120).
	    	mRectF.set(inPoint.getX()-padding, inPoint.getY()-padding, inPoint.getX() + mWidth+mWorkspaceSize+(padding*2), inPoint.getY() + bitmap.getHeight()+(padding));
	    	inCanvas.drawRoundRect(mRectF, 10, 10, blackPaint);
	    		    	
	        inCanvas.drawBitmap(bitmap, inPoint.getX(), inPoint.getY(), null);
	        // The name's baseline sits at the image's vertical middle, and the description's
	        // baseline sits one name text size lower.
	        inCanvas.drawText(name, inPoint.getX() + bitmap.getWidth()+padding, inPoint.getY() + bitmap.getHeight() / 2, whitePaint);
	        inCanvas.drawText(description, inPoint.getX() + bitmap.getWidth()+padding, inPoint.getY() + bitmap.getHeight() / 2+whitePaint.getTextSize(), whiteHalfPaint);
	    }
	}
}
