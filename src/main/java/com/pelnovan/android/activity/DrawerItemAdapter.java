/*
 * List adapter that renders the DrawerItems list as navigation drawer rows. It uses two view
 * types, so top-level rows and sub rows recycle only into their own layouts. getView inflates the
 * layout for the row's type when no view is recycled, then fills in text, text colour and icon. It
 * tags each view with its DrawerItems value, which DrawerItemClickListener reads back on a tap.
 */
package com.pelnovan.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.activity.fanfeed.BulletinActivity;
import com.pelnovan.android.ui.views.roboto.BulletinCountRobotoTextView;
import com.pelnovan.walkingdead.R;

import java.util.List;

class DrawerItemAdapter extends BaseAdapter
{
  final BaseNavigationDrawerActivity activity;

  private List<DrawerItems> items;
  private LayoutInflater inflater;

  public DrawerItemAdapter(BaseNavigationDrawerActivity activity, final Context context)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
    this.items = DrawerItems.getItems();
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public int getItemViewType(int position)
  {
    // Sub items map to type 1 and top-level items to type 0, matching the count of 2 returned by
    // getViewTypeCount.
    return getDrawerItem(position).isSubItem() ? 1 : 0;
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return getDrawerItem(position);
  }

  public DrawerItems getDrawerItem(int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int type = getItemViewType(position);
    DrawerItems item = getDrawerItem(position);

    if (null == convertView)
    {
      // A recycled view is reused as is; the view type split guarantees it already has the right
      // layout for this row.
      int resId = (type == 0) ? R.layout.list_nav_drawer_row : R.layout.list_nav_drawer_sub_row;
      convertView = this.inflater.inflate(resId, parent, false);
    }

    TextView itemName = (TextView) convertView.findViewById(android.R.id.text1);
    itemName.setText(item.getTitle());
    itemName.setTextColor(this.activity.getResources().getColor(R.color.app_text));

    ImageView icon = (ImageView) convertView.findViewById(android.R.id.icon);
    icon.setImageResource(item.getIcon());

    if (type == 0)
    {
      BulletinCountRobotoTextView bulletins = (BulletinCountRobotoTextView) convertView.findViewById(R.id.bulletin_count);
      // The unseen bulletin count is shown only on the row whose id equals the hash code of
      // BulletinActivity's simple class name. Every other top-level row hides the count view.
      if(item.getId() == BulletinActivity.class.getSimpleName().hashCode())
        bulletins.refreshUnseenCount();
      else
        bulletins.setVisibility(View.GONE);
    }

    // The tag is the DrawerItems value itself, which the click listener casts back to choose the
    // destination.
    convertView.setTag(item);
    return convertView;
  }
}
