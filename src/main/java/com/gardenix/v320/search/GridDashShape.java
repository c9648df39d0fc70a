/*
 * Draws a 3-column grid of 1-pixel dashed lines over a SearchPageV1 area with rowCount rows,
 * stamping a small bitmap tile repeatedly along each line.
 */
package com.gardenix.v320.search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.shapes.Shape;

import com.gardenix.utils.Utils;

class GridDashShape extends Shape 
{
	final SearchPageV1 page;
	private Bitmap tileBitmap;
	private final int rowCount; 
	GridDashShape(SearchPageV1 page, int rowCount) 
	{
		super();
		this.page = page;
		this.rowCount = rowCount;
	}
	
	// Draws dashed separator lines between the 3 columns and between the rows.
	@Override
	public void draw(Canvas canvas, Paint paint) 
	{
		// The tile is decoded once and cached; if decoding yields null, nothing is drawn.
		if(tileBitmap == null)
			tileBitmap = BitmapFactory.decodeResource(page.getResources(), 2130837960);
		
		if(tileBitmap != null)
		{
			int realWidth = (int)getWidth();
			int realHeight = (int)getHeight();
			
			int line = Utils.getRealPixel2(23);
			int xDistance = line * 2;
			int yDistance = (realHeight / rowCount) - xDistance;
			int xLength = (realWidth / 3) - xDistance;
			for(int i = 1; i <= 2; i++)
			{
				int y = line;
				for(int j = 1; j <=rowCount; j++)
				{
					for(int k = 0; k < yDistance; ++k)
					{
						// With k+=4 plus the loop's ++k, dashes start at k 0, 8, 16 and so on, so
						// each 4-pixel dash is followed by a 4-pixel gap.
						if(k%4 == 0)
						{
							canvas.drawBitmap(tileBitmap, null,new Rect((i*realWidth)/3-1, y+k, (i*realWidth)/3, y+k+4), paint);
							k+=4;
						}
					}
					y+=(xDistance+yDistance);
				}
			}

			for(int i = 1; i <= rowCount-1; i++)
			{
				int x = line;
				for(int j = 1; j <=3; j++)
				{
					for(int k = 0; k < xLength; ++k)
					{
						if(k%4 == 0)
						{
							canvas.drawBitmap(tileBitmap, null,new Rect(x+k, (i*realHeight)/rowCount-1, x+k+4, (i*realHeight)/rowCount), paint);
							k+=4;
						}
					}
					x+=(xDistance+xLength);
				}
			}
		}
	}
}
