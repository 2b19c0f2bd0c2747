/*
 * Looks up plugin resources by name or id through a shared PluginContext built from an Activity.
 * getInstance rebuilds that context whenever the Activity passed differs from the one it wraps.
 * Every accessor reads through context.getResources() and context.getPackageName(), so names
 * resolve against the plugin package. Name-based methods first map the name to an id with
 * getIdentifier, which returns 0 for an unknown name, then fetch the resource. loadAnimation
 * parses an anim XML from the plugin into Animation objects itself.
 */
package com.lanritra.basicprj.core.reflect;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 
  * @description 插件中资源数据获取类
  */
@SuppressWarnings("unused")
public class ResourceReflector {
	/**
	 * Static and replaced by each new instance, so all callers read through the PluginContext of
	 * the latest Activity passed to getInstance.
	 */
	public static PluginContext context;
	private static ResourceReflector instance = null;
	
	private ResourceReflector(PluginContext pluginContext) {
		ResourceReflector.context = pluginContext;
	}

	public static ResourceReflector getInstance(Context activity) {
		// Application contexts are rejected by checking both the object's class and whether it is
		// its own application context.
		if (activity.getClass().equals(Application.class) || activity.equals(activity.getApplicationContext()))
			throw new IllegalArgumentException("ReflectResource of Context can't be ApplicationContext!!!");

		try {
			// A new PluginContext, which reloads the plugin APK, is built on first use and
			// whenever a different Activity is passed; the same Activity reuses the held instance.
			if (instance == null || context==null|| !activity.equals(context.getBaseContext())) {
				synchronized (ResourceReflector.class) {
					PluginContext pluginContext = new PluginContext(activity,false);
					instance =new ResourceReflector(pluginContext);
				}
			}
		} catch (Exception e) {
			// If building the context throws, the previous instance is returned, which is null on
			// first use.
			e.printStackTrace();
		}
		return instance;
	}
	
	/**
	 * Takes ids from the plugin's resource table, such as those returned by the name lookups
	 * below.
	 */
	public Drawable getDrawableById(int id) {
		return context.getResources().getDrawable(id);
	}
	
	public String getStringById(int id){
		return context.getResources().getString(id);
	}
	
	public int getColorId(String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}
	
	public float getDimension(String name) {
		return context.getResources().getDimension(getDimenId(name));
	}
	
	/**
	 * Like the other id lookups, returns 0 for an unknown name, and the matching fetch method then
	 * throws Resources.NotFoundException.
	 */
	public int getDimenId(String name) {
		return context.getResources().getIdentifier(name, "dimen", context.getPackageName());
	}

	public Drawable getDrawableByName(String name) {
		return context.getResources().getDrawable(getDrawableId(name));
	}

	public int getDrawableId(String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public int getLayoutId(String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
	
	/**
	 * The inflater comes from PluginContext, so views get it as their Context; with a null root,
	 * layout_ attributes on the root element are not applied.
	 */
	public View inflateLayout(String resName){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resources resources = context.getResources();
		XmlResourceParser parser=resources.getLayout(getLayoutId(resName));
		View view = inflater.inflate(parser, null);
		parser.close();
		return view;
	}
	
	public int getRawId(String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
	
	public String getStringByName(String name) {
		return context.getResources().getString(getStringId(name));
	}
	
	public int getStringId(String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public int getWidgetId(String id) {
		return context.getResources().getIdentifier(id, "id", context.getPackageName());
	}
	
	public InputStream openRawResource(String raw) {
		return context.getResources().openRawResource(getRawId(raw));
	}
	
	public XmlPullParser getAnimation(String animName) {
		return context.getResources().getAnimation(getAnimId(animName));
	}
	
	public int getColor(String typeName){
		return context.getResources().getColor(getColorId(typeName));
	}
	
	public View findWidget(View layout, String name) {
		return layout.findViewById(getWidgetId(name));
	}

	public int getAnimId(String anim) {
		return context.getResources().getIdentifier(anim, "anim", context.getPackageName());
	}
	public Animation loadAnimation(Context mContext,String animName) {
		Animation anim = null;
		XmlPullParser parser = getAnimation(animName);
		// The attribute set follows the parser's current position, so each animation constructor
		// reads the attributes of the tag the parser is on.
		AttributeSet attrs = Xml.asAttributeSet(parser);
		try {
			// XML and IO errors are printed and leave anim null; the parser is closed afterwards.
			anim = parseAnimation(mContext, parser, null, attrs);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		((XmlResourceParser) parser).close();
		return anim;
	}
	/**
	 * Trace for <set><alpha/><scale/></set>: the outer call meets set, builds an AnimationSet and
	 * recurses. The inner call adds alpha and scale to it and stops at the set's end tag. The
	 * outer loop then reaches the document end and returns the set.
	 */
	private Animation parseAnimation(Context context, XmlPullParser parser,AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {
		// Depth marks this level; the loop stops at the end tag closing it, or at the end of the
		// document.
		int depth = parser.getDepth();
		Animation anim = null;
		while (true) {
            int type = parser.next();
            if ((type==XmlPullParser.END_TAG && parser.getDepth()<=depth) || type==XmlPullParser.END_DOCUMENT) {
                break;
            }
            
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String  name = parser.getName();
            if (name.equals("set")) {
                anim = new AnimationSet(context, attrs);
                parseAnimation(context, parser, (AnimationSet) anim, attrs);
            } else if (name.equals("alpha")) {
                anim = new AlphaAnimation(context, attrs);
            } else if (name.equals("scale")) {
                anim = new ScaleAnimation(context, attrs);
            } else if (name.equals("rotate")) {
                anim = new RotateAnimation(context, attrs);
            } else if (name.equals("translate")) {
                anim = new TranslateAnimation(context, attrs);
            } else{
                // Any tag besides the five known ones aborts parsing with a RuntimeException that
                // loadAnimation does not catch.
                throw new RuntimeException("Unknown animation name: " + parser.getName());
            }
            // At the top level parent is null, so anim is only the last element parsed; inside a
            // set each element is added to it.
            if (parent != null) {
                parent.addAnimation(anim);
            }
        }
		return anim;
	}
	
	public int getColorById(int id){
		return context.getResources().getColor(id);
	}
}
