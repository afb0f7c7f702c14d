/*
 * Builds an avatar view that loads a remote image into a rounded, fixed-size ImageView. The
 * constructor inflates the item layout and configures FinalBitmap with a 60dp square size, a 5dp
 * corner and one default avatar bitmap that serves as both the loading and the failure image. It
 * then hands picUrl to FinalBitmap to display in the layout's avatar ImageView. Callers get the
 * inflated view through getTextView and can free the default bitmap with destoryBitmap.
 */
package com.elririo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elririo.activity.R;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.Utils;

@SuppressLint({"HandlerLeak", "ViewConstructor"})
public class AvatarLayout extends LinearLayout{

    private String picUrl;

    private LayoutInflater inflater;

    private View view;  //generated view

    private ImageView avatar;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig config;
    private Bitmap defaultBitmap;

    public AvatarLayout(Context context, String picUrl) {
        super(context);
        this.picUrl = picUrl;
        inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so it is not attached to this LinearLayout;
        // callers must add the view returned by getTextView themselves.
        view = inflater.inflate(R.layout.layout_main_dt_fans_item, null);
        finalBitmap=FinalBitmap.create(context);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_default);
        // Starts from FinalBitmap's default config and then overrides size, corner radius and
        // placeholders for this avatar only.
        config = finalBitmap.loadDefautConfig();
        config.setViewSize(Utils.dip2px(context, 60), Utils.dip2px(context, 60));
        config.setCornerPx(Utils.dip2px(context, 5));
        config.setLoadfailBitmap(defaultBitmap);
        config.setLoadingBitmap(defaultBitmap);
        initView();
        initData();
    }

    private void initView(){
        avatar = (ImageView) view.findViewById(R.id.avatar);
    }

    private void initData(){
        // Runs last in the constructor because it needs both the avatar ImageView from initView
        // and the finished config.
        finalBitmap.display(avatar, picUrl, config);
    }

    public View getTextView(){
        return this.view;
    }

    // Call only once the avatar no longer needs its placeholder, since this one bitmap is both the
    // loading and the failure image.
    public void destoryBitmap(){
        if(defaultBitmap != null && !defaultBitmap.isRecycled()){
            defaultBitmap.recycle();
        }
    }


}
