package com.pelnovan.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelnovan.android.effectSystem.EffectSystem;

import java.util.ArrayList;

/**
 * This class is a composite imageview comprising the main image as well as optional ImageViews
 * layered on top to allow for fading in particular images over time.
 * 
 */
public class DynamicImageView extends ImageView
{
	// Store a list of DynamicImageLayer objects
	private ArrayList<DynamicImageLayer> layers = null;
	private float baseValue = 0.0f;

	// The effect system assigned to this view
	EffectSystem effectSystem = null;
	
	public DynamicImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		Drawable d = getDrawable();

	    if (d != null)
	    {
	        int height = MeasureSpec.getSize(heightMeasureSpec);
	        // The width follows the drawable's aspect ratio at the given height, and the width
	        // spec is ignored. For example, a height of 300 with a 400x200 drawable gives a width
	        // of 600.
	        int width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth()
	            / (float) d.getIntrinsicHeight());
	        setMeasuredDimension(width, height);
	    }
	    else
	    {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		boolean drawLayers = (getDrawable() != null) && (layers != null);
		
		// Check all the layers and draw the base image if any of them are UNSET
		if (drawLayers && layers != null)
		{
			// The base image is drawn only while there are no layers or while some layer is still
			// UNSET. Once every layer is LOADED or FAILED, it is no longer drawn here.
			for (DynamicImageLayer layer : layers)
			{
				if (layer.state == LayerState.UNSET)
				{
					drawLayers = false;
					break;
				}
			}
		}
		
		// No layers, or a layer is still UNSET, so draw the base image
		if (!drawLayers)
		{
			super.onDraw(canvas);
		}
	}
	
	public ImageView getLayerView(int layerIndexStartingAt0)
	{
		// 0 returns the base view or element
		if (layerIndexStartingAt0 <= 0)
		{
			return this;
		}
		else
		{
			// Index 1 maps to the first stored layer, because index 0 is this view itself.
			return getOrCreateLayer(layerIndexStartingAt0 - 1).imageView;
		}
	}
	
	public void setLayerState(int layerIndexStartingAt0, LayerState state)
	{
		// Ignore index and layer 0 which is base
		if (layerIndexStartingAt0 > 0)
		{
			getOrCreateLayer(layerIndexStartingAt0 - 1).state = state;
		}
	}
	
	public void setLayerValue(int layerIndexStartingAt0, float value)
	{
		invalidate();
		// 0 or less sets the value for the base view
		if (layerIndexStartingAt0 <= 0)
		{
			baseValue = value;
		}
		else
		{
			getOrCreateLayer(layerIndexStartingAt0 - 1).alpha = value;
		}
	}
	
	private DynamicImageLayer getOrCreateLayer(int layerIndexStartingAt0)
	{
		// Create the array with its first layer
		if (layers == null)
		{
			layers = new ArrayList<DynamicImageLayer>();
			layers.add(layerIndexStartingAt0, new DynamicImageLayer(this));
		}
		
		// Create the new layer view if needed
		if (layerIndexStartingAt0 >= layers.size())
		{
			// ArrayList.add throws when the index is past the size, so layers must be created in
			// order, no more than one beyond the current count.
			layers.add(layerIndexStartingAt0, new DynamicImageLayer(this));
		}
		
		// Return the correct layer
		return layers.get(layerIndexStartingAt0);
	}

	public void setEffectSystem(EffectSystem effectSystem)
	{
		this.effectSystem = effectSystem;
	}
	

	/**
	 * This is the state in which a certain layer can be in
	 * 
	 */
	public enum LayerState
	{

		// Different states the layers can be in
		UNSET, FAILED, LOADED;
	}
}
