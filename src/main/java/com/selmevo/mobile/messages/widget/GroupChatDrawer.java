/*
 * Builds the group chat side drawer and fills it from a ChatMessageEvent. Construction inflates
 * the layout, wires the add-member and action controls, and attaches a participants
 * GroupMenuAdapter. setData then fixes the owner or member mode once, from the first event, and
 * refreshes the participants, creation date and subject. The mode decides which controls show and
 * whether the subject can be edited. User actions reach the package-private drawerListener through
 * small listener classes that read this drawer's fields. The context must be an Activity, because
 * setup casts it to one.
 */
package com.selmevo.mobile.messages.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.dialog.SetSubjectDialog;
import com.selmevo.mobile.messages.groupchat.list.GroupMenuAdapter;
import com.selmevo.mobile.messages.groupchat.list.GroupMenuListener;
import com.selmevo.mobile.util.DateUtils;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.text.ParseException;
import java.util.Date;

public class GroupChatDrawer extends RelativeLayout {
	private LinearLayout actionBtnContainer;
	private TextView actionBtnText;
	private ImageView actionIcon;
	private LinearLayout addMemberContainer;
	private ImageView addMemberIcon;
	private TextView subjectEdit;
	private TextView subjectText;
	private TextView groupDateText;
	private TextView participantsText;
	private ListView drawerList;
	private GroupMenuAdapter participantsAdapter;
	// -1: not set yet, 1: current user owns the group, 0: other member
	private int mode = -1;
	/**
	 * Package-visible so that the click listener classes can read it; while it is null, their
	 * clicks are ignored.
	 */
	GroupChatDrawerListener drawerListener;
	/**
	 * True only when the displayed subject is real text rather than a placeholder;
	 * showSubjectDialog uses it to choose the dialog's starting text.
	 */
	private boolean subjectSet;
	private Activity activity;
	/**
	 * Kept so that SubjectDialogClickListener can read the entered subject and dismiss the dialog
	 * that showSubjectDialog created.
	 */
	SetSubjectDialog subjectDialog;

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this view as root attaches the layout, so the later findViewById calls on
		// this view find its children.
		View layout = inflater.inflate(getContentLayoutId(), this);
		// Throws ClassCastException if the drawer is created with a context that is not an
		// Activity.
		activity = (Activity) context;
		drawerList = (ListView)layout.findViewById(R.id.gc_drawer_list);
		addMemberContainer = (LinearLayout) findViewById(R.id.gc_add_member_container);
		addMemberIcon = (ImageView) findViewById(R.id.gc_add_member_icon);
		actionBtnContainer = (LinearLayout) findViewById(R.id.gc_action_btn_container);
		actionBtnText = (TextView) findViewById(R.id.gc_action_btn_text);
		actionIcon = (ImageView) findViewById(R.id.gc_action_icon);
		groupDateText = (TextView) findViewById(R.id.gc_group_date);
		participantsText = (TextView) findViewById(R.id.gc_participants_text);
		subjectEdit = (TextView) findViewById(R.id.gc_subject_edit);
		subjectText = (TextView) findViewById(R.id.gc_subject);
		// Each listener is shared by a container and its icon, so tapping either one triggers the
		// same action.
		AddMemberClickListener addMemberListener = new AddMemberClickListener(this);
		ActionClickListener actionListener = new ActionClickListener(this);
		addMemberContainer.setOnClickListener(addMemberListener);
		addMemberIcon.setOnClickListener(addMemberListener);
		actionBtnContainer.setOnClickListener(actionListener);
		actionIcon.setOnClickListener(actionListener);
		setupParticipantsList();
	}

	private void updateActionButton() {
		// Owners get Delete, the add-member control and a clickable subject field; members get
		// Leave and a read-only subject label. The two subject views are swapped so that only one
		// is visible.
		if (isOwner()) {
			actionBtnText.setText(R.string.button_delete_gc);
			addMemberContainer.setVisibility(View.VISIBLE);
			subjectEdit.setVisibility(View.VISIBLE);
			subjectEdit.setOnClickListener(getSubjectContainerListener());
			subjectText.setVisibility(View.GONE);
		} else {
			actionBtnText.setText(R.string.button_leave);
			addMemberContainer.setVisibility(View.GONE);
			subjectEdit.setVisibility(View.GONE);
			// Clearing the listener keeps the hidden edit field from opening the dialog.
			subjectEdit.setOnClickListener(null);
			subjectText.setVisibility(View.VISIBLE);
		}
	}

	private void updateParticipantsAdapter() {
		participantsAdapter.setAdmin(isOwner());
	}

	public boolean isOwner() {
		return mode == 1;
	}

	private int getContentLayoutId() {
		return R.layout.group_chat_drawer_new;
	}

	public GroupChatDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public GroupChatDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public GroupChatDrawer(Context context) {
		super(context);
		initViews(context);
	}

	private GroupMenuListener getAdapterListener() {
		return new ParticipantsListener(this);
	}

	private OnClickListener getSubjectContainerListener() {
		return new SubjectEditClickListener(this);
	}

	private void setupParticipantsList() {
		Activity context = (Activity) getContext();
		participantsAdapter = new GroupMenuAdapter(context);
		participantsAdapter.setListener(getAdapterListener());
		drawerList.setAdapter(participantsAdapter);

	}

	private void applyMode(ChatMessageEvent chatEvent) {
		// Compares the event's owner login with the current user's own login.
		if (chatEvent.getOwner().equals(GroupChatActivity.getOwnLogin()))
			setMode(1);
		else
			setMode(0);
	}

	private void setMode(int mode) {
		// Every mode change re-lays out the buttons and tells the adapter whether admin features
		// apply.
		this.mode = mode;
		updateActionButton();
		updateParticipantsAdapter();

	}

	final void setParticipantsCount(int count) {
		String textTemplate = getContext().getString(
				R.string.gc_settings_participants);
		// The count is turned into text before formatting, so 5 is passed to the template as the
		// string "5".
		String text = String.format(textTemplate, String.valueOf(count));
		participantsText.setText(text);
	}

	private void parseAndSetGroupDate(String dateStr) {
		Date date = null;
		try {
			// A T between the date and time parts is replaced with a space before parsing. If
			// parsing fails, the error is logged and a null date is still passed to formatDate.
			date = DateUtils.parseDate(dateStr.replace("T", " "));
		} catch (ParseException e) {
			Logger.error("Error with preparing group chat date.");
		}
		String finalDateStr = DateUtils.formatDate(getContext(), date);
		setGroupDate(finalDateStr);
	}

	private void setGroupDate(String date) {
		String textTemplate = getContext().getString(R.string.gc_settings_date);
		String text = String.format(textTemplate, date);
		groupDateText.setText(text);
	}

	public void setDrawerListener(GroupChatDrawerListener drawerListener) {
		this.drawerListener = drawerListener;
	}

	final void showSubjectDialog() {
		String initialSubject = "";
		// A placeholder must not be prefilled as if it were a subject. Otherwise the current
		// subjectEdit text is used, which holds the subject in owner mode, the only mode in which
		// the edit field has this click handler.
		if (subjectSet) {
			initialSubject = subjectEdit.getText().toString();
		}
		subjectDialog = new SetSubjectDialog(activity, initialSubject);
		subjectDialog
				.setOkClickListener(new SubjectDialogClickListener(this));
		subjectDialog.show();
	}

	public void setData(ChatMessageEvent chatEvent) {
		// The mode is decided from the first event only, so later events never switch the drawer
		// between owner and member.
		if (!isModeSet())
			applyMode(chatEvent);
		participantsAdapter.updateFrom(chatEvent);
		parseAndSetGroupDate(chatEvent.getCreationDate());
		// Runs after the mode is known, so setSubject picks the right placeholder and writes to
		// the right view.
		setSubject(chatEvent.getSubject());
	}

	public boolean isModeSet() {
		return mode != -1;
	}

	public void setSubject(String subject) {
		// For an empty subject, owners see a prompt to set one, members see a no-subject text, and
		// subjectSet becomes false.
		if (!StringUtils.isEmpty(subject)) {
			subjectSet = true;
			setSubjectText(subject);
		} else {
			subjectSet = false;
			int stringId = isOwner() ? R.string.gc_settings_setup_subject
					: R.string.gc_settings_no_subject;
			setSubjectText(getContext().getString(stringId));
		}
	}

	private void setSubjectText(String subject) {
		// Writes only to the view shown in the current mode; before a mode is set, the text goes
		// to subjectText.
		if (isOwner())
			subjectEdit.setText(subject);
		else
			subjectText.setText(subject);
	}
}
