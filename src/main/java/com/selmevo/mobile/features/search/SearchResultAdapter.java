package com.selmevo.mobile.features.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Supplies rows of found users to a list view, using one of three layouts picked by the display
 * mode given at construction. Each row is inflated once, its views are cached in a ResultRowHolder
 * tag, and the row is rebound on reuse. Each layout fills two text rows from name, phone, email or
 * country, and shows a thumbnail from temporary storage when the user has one. The item list is
 * set from outside and held by reference.
 */
public class SearchResultAdapter extends BaseAdapter {

	/**
	 * 1 selects the user-name layout, 2 selects the phone-number layout, and any other value
	 * selects the default email layout.
	 */
	private int displayMode;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Null until setItems runs, and getCount reports zero until then.
	 */
	private ArrayList items;

	public SearchResultAdapter(Context context, int displayMode) {
		this.displayMode = displayMode;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		// The position must lie within the list set by setItems.
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public void clearItems() {
		// Clears the shared list in place and redraws; when no list has been set, nothing happens.
		if (this.items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ResultRowHolder holder;
		// A new row is inflated only when none is offered for reuse; a reused row brings its
		// holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_list_row, null);
			holder = new ResultRowHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.search_row_avatar);
			holder.firstRow = (TextView) convertView.findViewById(R.id.search_first_row);
			holder.secondRow = (TextView) convertView.findViewById(R.id.search_second_row);
			convertView.setTag(holder);
		} else {
			holder = ((ResultRowHolder) convertView.getTag());

		}
		FoundUser searchResult = (FoundUser) items.get(position);

		View result;
		switch (displayMode) {
			case 1:
				result = bindPrimaryRow(searchResult, convertView, holder);
				break;
			case 2:
				result = bindSecondaryRow(searchResult, convertView, holder);
				break;
			// Mode 3 binds the same default layout as any unknown mode.
			case 3:
				result = bindDefaultRow(searchResult, convertView, holder);
				break;
			default:
				result = bindDefaultRow(searchResult, convertView, holder);
				break;
		}
		return result;
	}

	private View bindDefaultRow(FoundUser result, View convertView, ResultRowHolder holder) {
		// The email goes into the second row up front and the full name into the first, before the
		// fallbacks below.
		holder.secondRow.setText(result.getEmail());
		// Example: first name "Ann" with an empty last name gives "Ann ".
		String fullName = result.getFirstName() + " " + result.getLastName();
		holder.firstRow.setText(fullName);
		// With a name, only the first row is made visible and the second row keeps the email.
		// Without one, the second row shows the first non-empty value among phone, email and
		// country.
		if (!StringUtils.isBlank(fullName)) {
			holder.firstRow.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(result.getPhoneNumber())) {
			holder.secondRow.setText(result.getPhoneNumber());
			holder.secondRow.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(result.getEmail())) {
			holder.secondRow.setText(result.getEmail());
			holder.secondRow.setVisibility(View.VISIBLE);
		} else {
			holder.secondRow.setText(result.getCountry());
			holder.secondRow.setVisibility(View.VISIBLE);
		}
		// Every branch sets the avatar image, so a recycled row does not keep another user's
		// picture.
		if (result.isFileExist()) {
			loadThumbnail(String.valueOf(result.getLogin()), holder.avatar);
		} else {
			showPlaceholderAvatar(holder.avatar);
		}

		return convertView;
	}

	private View bindSecondaryRow(FoundUser result, View convertView, ResultRowHolder holder) {
		// The phone number fills the first row, and the second row repeats it when no name is set.
		holder.firstRow.setText(result.getPhoneNumber());
		String fullName = result.getFirstName() + " " + result.getLastName();
		if (!StringUtils.isBlank(fullName)) {
			holder.secondRow.setText(fullName);
			holder.secondRow.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(result.getPhoneNumber())) {
			holder.secondRow.setText(result.getPhoneNumber());
			holder.secondRow.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(result.getEmail())) {
			holder.secondRow.setText(result.getEmail());
			holder.secondRow.setVisibility(View.VISIBLE);
		} else {
			holder.secondRow.setText(result.getCountry());
			holder.secondRow.setVisibility(View.VISIBLE);
		}
		if (result.isFileExist()) {
			loadThumbnail(String.valueOf(result.getLogin()), holder.avatar);
		} else {
			showPlaceholderAvatar(holder.avatar);
		}

		return convertView;
	}

	private View bindPrimaryRow(FoundUser result, View convertView, ResultRowHolder holder) {
		// The user name fills the first row; the second row takes the name, then the phone, the
		// email or the country.
		holder.firstRow.setText(result.getUserName());
		holder.firstRow.setVisibility(View.VISIBLE);
		String fullName = result.getFirstName() + " " + result.getLastName();
		if (!StringUtils.isBlank(fullName)) {
			holder.secondRow.setText(fullName);
			holder.secondRow.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(result.getPhoneNumber())) {
			holder.secondRow.setText(result.getPhoneNumber());
			holder.secondRow.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(result.getEmail())) {
			holder.secondRow.setText(result.getEmail());
			holder.secondRow.setVisibility(View.VISIBLE);
		} else {
			holder.secondRow.setText(result.getCountry());
			holder.secondRow.setVisibility(View.VISIBLE);
		}
		if (result.isFileExist()) {
			loadThumbnail(String.valueOf(result.getLogin()), holder.avatar);
		} else {
			showPlaceholderAvatar(holder.avatar);
		}

		return convertView;
	}

	private void loadThumbnail(String login, ImageView avatar) {
		if (!StringUtils.isEmpty(login)) {
			decodeThumbnail(login, avatar);
		}
	}

	private void decodeThumbnail(String login, ImageView target) {
		try {
			Bitmap thumbnail = null;

			// Example: login "42" reads 42_thumbnail.jpg under the path StoragePaths gives for
			// "temp/".
			String fNameAndPath = StoragePaths.getPath("temp/") + login + "_thumbnail.jpg";

			BufferedInputStream in = new BufferedInputStream(new FileInputStream(fNameAndPath));
			if (in != null) {
				// A file that does not decode yields null, which leads to the placeholder.
				thumbnail = BitmapFactory.decodeStream(in);
				closeQuietly(in);
			}
			if (thumbnail != null) {
				target.setImageBitmap(thumbnail);
			} else {
				showPlaceholderAvatar(target);
			}
		} catch (FileNotFoundException e) {
			showPlaceholderAvatar(target);
			e.printStackTrace();
		}
	}

	/**
	 * A failure to close is printed and otherwise ignored.
	 */
	private void closeQuietly(BufferedInputStream in) {
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void showPlaceholderAvatar(ImageView target) {
		// Uses the list placeholder drawable, which differs from the round contact icon FoundUser
		// uses.
		target.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_list_contact));
	}
}
