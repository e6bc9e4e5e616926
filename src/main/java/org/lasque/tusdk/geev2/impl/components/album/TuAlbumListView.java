/*
 * List view that shows album entries, one AlbumSqlInfo per TuAlbumListCell, using TuArrayListView.
 * The constructors forward to the base class, and both cell hooks are left empty, so cells get no
 * extra setup here when they are created or bound.
 */
package org.lasque.tusdk.geev2.impl.components.album;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.utils.sqllite.AlbumSqlInfo;
import org.lasque.tusdk.core.view.listview.TuSdkIndexPath;
import org.lasque.tusdk.impl.view.widget.listview.TuArrayListView;

/**
 * 相册列表视图
 */
public class TuAlbumListView extends TuArrayListView<AlbumSqlInfo, TuAlbumListCell>
{
	public TuAlbumListView(Context context)
	{
		super(context);
	}
	
	public TuAlbumListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public TuAlbumListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Both overrides exist only to satisfy the base class hooks for creating and binding a cell at
	 * an index path. Per-cell setup would go in them.
	 */
	@Override
	protected void onArrayListViewCreated(TuAlbumListCell cell, TuSdkIndexPath indexPath) {

	}

	@Override
	protected void onArrayListViewBinded(TuAlbumListCell cell, TuSdkIndexPath indexPath) {

	}
}
