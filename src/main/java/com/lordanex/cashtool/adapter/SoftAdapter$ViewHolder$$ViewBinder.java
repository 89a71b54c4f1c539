/*
 * Binds the avatar image, title and description text views and left layout of a list row into its
 * holder: bind looks up each required view by id and casts it to the field's type, and unbind
 * clears the four fields.
 */
package com.lordanex.cashtool.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

public class SoftAdapter$ViewHolder$$ViewBinder<T extends SoftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both row layouts of the adapter are bound through this same code, so each must contain all
    // four ids.
    view = finder.findRequiredView(source, R.id.isl_img_avatar, "field 'islImgAvatar'");
    target.islImgAvatar = finder.castView(view, R.id.isl_img_avatar, "field 'islImgAvatar'");
    view = finder.findRequiredView(source, R.id.isl_text_title, "field 'islTextTitle'");
    target.islTextTitle = finder.castView(view, R.id.isl_text_title, "field 'islTextTitle'");
    view = finder.findRequiredView(source, R.id.isl_text_desc, "field 'islTextDesc'");
    target.islTextDesc = finder.castView(view, R.id.isl_text_desc, "field 'islTextDesc'");
      view = finder.findRequiredView(source, R.id.isl_item_left, "field 'islItemLeft'");
      target.islItemLeft =finder.castView(view, R.id.isl_item_left, "field 'islItemLeft'");
  }

  @Override public void unbind(T target) {
    target.islImgAvatar = null;
    target.islTextTitle = null;
    target.islTextDesc = null;
      target.islItemLeft =null;
  }
}
