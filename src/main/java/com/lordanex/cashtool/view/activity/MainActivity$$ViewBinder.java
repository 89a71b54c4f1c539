/*
 * Binds the seven views of MainActivity's layout to its fields, and clears them again. bind looks
 * up each view by resource id in source through the finder and casts it to the field's type.
 * unbind sets the same fields back to null so the activity no longer holds those views.
 */
package com.lordanex.cashtool.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

/**
 * ViewBinder class for {@link MainActivity}.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView reports an error that names the field instead of
   * handing back a missing view, and castView checks the view against the declared widget type. So
   * all seven fields are set once bind returns, and MainActivity uses them without null checks.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.amainTextTip = (TextView) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_text_tip, "field 'amainTextTip'"), R.id.amain_text_tip, "field 'amainTextTip'");
    target.amainImgTipDismiss = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_img_tip_dismiss, "field 'amainImgTipDismiss'"), R.id.amain_img_tip_dismiss, "field 'amainImgTipDismiss'");
    target.amainViewTip = (RelativeLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_view_tip, "field 'amainViewTip'"), R.id.amain_view_tip, "field 'amainViewTip'");
    target.amainList = (ListView) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_list, "field 'amainList'"), R.id.amain_list, "field 'amainList'");
    target.amainSwipe = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_swipe, "field 'amainSwipe'"), R.id.amain_swipe, "field 'amainSwipe'");
    target.amainRlAd = (RelativeLayout) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_rl_ad, "field 'amainRlAd'"), R.id.amain_rl_ad, "field 'amainRlAd'");
    target.amainImgAdDismiss = (ImageView) finder.castView((View) finder.findRequiredView(
        source, R.id.amain_img_ad_dismiss, "field 'amainImgAdDismiss'"), R.id.amain_img_ad_dismiss, "field 'amainImgAdDismiss'");
  }

  /**
   * Must clear exactly the fields that bind sets. A field added to bind but not cleared here would
   * keep its view reachable after unbind.
   */
  @Override public void unbind(T target) {
    target.amainTextTip = null;
    target.amainImgTipDismiss = null;
    target.amainViewTip = null;
    target.amainList = null;
    target.amainSwipe = null;
    target.amainRlAd = null;
    target.amainImgAdDismiss = null;
  }
}
