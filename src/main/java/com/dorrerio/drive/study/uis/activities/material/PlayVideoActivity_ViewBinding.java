/*
 * Butter Knife binding that points PlayVideoActivity's player field at the required view
 * nvp_videoplayer and clears the field on unbind.
 */
package com.dorrerio.drive.study.uis.activities.material;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrerio.drive.study.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // Without a given root, the view is looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.nvpVideoplayer = Utils.findRequiredViewAsType(source, R.id.nvp_videoplayer, "field 'nvpVideoplayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nvpVideoplayer = null;
  }
}
