/*
 * Binds the seven views that ShipGiftAnimView declares with @Bind, looking each id up in source
 * and casting it to the field's type, and clears them again on unbind. findRequiredView fails with
 * the quoted field description if an id is absent, so every id here must exist in the layout the
 * view inflates before binding.
 */
package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.widget.ui.RoundedImageView;

public class ShipGiftAnimView$$ViewBinder<T extends com.beltato.xylive.function.live.operation.gift.specialgift.ship.ShipGiftAnimView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_special_ship_wave_iv, "field 'ivGiftShipWave'");
    // castView casts to the field's type, so a view of another class under this id fails here.
    target.ivGiftShipWave = finder.castView(view, R.id.gift_special_ship_wave_iv, "field 'ivGiftShipWave'");
    view = finder.findRequiredView(source, R.id.gift_special_ship_wave_iv2, "field 'ivGiftShipWave2'");
    target.ivGiftShipWave2 = finder.castView(view, R.id.gift_special_ship_wave_iv2, "field 'ivGiftShipWave2'");
    view = finder.findRequiredView(source, R.id.gift_special_ship_iv, "field 'ivGiftShipBoat'");
    target.ivGiftShipBoat = finder.castView(view, R.id.gift_special_ship_iv, "field 'ivGiftShipBoat'");
    view = finder.findRequiredView(source, R.id.gift_special_ship_love_iv, "field 'ivGiftShipLoveBg'");
    target.ivGiftShipLoveBg = finder.castView(view, R.id.gift_special_ship_love_iv, "field 'ivGiftShipLoveBg'");
    view = finder.findRequiredView(source, R.id.liverPhoto, "field 'liverPhoto'");
    target.liverPhoto = finder.castView(view, R.id.liverPhoto, "field 'liverPhoto'");
    view = finder.findRequiredView(source, R.id.userPhoto, "field 'userPhoto'");
    target.userPhoto = finder.castView(view, R.id.userPhoto, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.gift_special_avatar_layout, "field 'avatarLayout'");
    target.avatarLayout = finder.castView(view, R.id.gift_special_avatar_layout, "field 'avatarLayout'");
  }

  @Override
  public void unbind(T target) {
    // ivGiftShipLoveBg becoming null here is the signal that ShipGiftAnimView's listeners check
    // before touching any other field.
    target.ivGiftShipWave = null;
    target.ivGiftShipWave2 = null;
    target.ivGiftShipBoat = null;
    target.ivGiftShipLoveBg = null;
    target.liverPhoto = null;
    target.userPhoto = null;
    target.avatarLayout = null;
  }
}
