/*
 * Builds and runs the answering view of a tree-placement question. addQuestionText inflates a
 * layout holding a list of choices (selectNodes, shown in highlighter) and a tree of items
 * (answerNodes, shown in answerList). It wires the click, long-click and drag listeners and the
 * buttons, all given this panel so they share its state, and ends with refreshLists. refreshLists
 * rebuilds each item's children and connector images from the items' parent ids and recomputes the
 * visible rows. It then calls updateButtons, which enables Swap and Delete from the current
 * selection. With showNotes set, only the text from buildExtraText appears; it lists each item's
 * correct choice.
 */
package com.selmevel.android.apluscommon.questions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selmevel.android.apluscommon.R;
import com.selmevel.android.apluscommon.objects.VListView;
import com.selmevel.android.utils.CommonUtils;
import com.selmevel.android.utils.DisplayUtils;
import com.selmevel.android.vcelibrary.VQuestion4;

import java.util.ArrayList;
import java.util.List;

/**
 * Question type 4: a select list of choices and an answer tree. A choice is put into a node that
 * accepts choices by dragging it there or with Swap; Delete empties the selected node.
 */
public class ShowQuestion4 extends QuestionPanel {
	/**
	 * These are copied from VListView's static ids when the class loads. Later changes to those
	 * statics do not reach these two fields.
	 */
	static int highlightBackground = VListView.highlightedBackground;
	static int defaultBackground = VListView.defaultBackground;

	// Set in addQuestionText, which QuestionPanel's constructor runs before any field initialiser
	SNodes<AnswerItem> answerNodes;
	SNodes<SelectNode> selectNodes;
	/**
	 * -1 means no drag is in progress. Both are reset whenever the tree is built.
	 */
	int draggedAnswerIndex, draggedSelectIndex;
	/**
	 * Shows selectNodes through a NodeListAdapter.
	 */
	VListView highlighter;
	View rootView;
	private VListView answerList;
	private Button swapButton, deleteButton;

	/**
	 * Connector images and type icons for the tree rows. All are decoded anew in loadBitmaps each
	 * time the tree is built.
	 */
	Bitmap lineBitmap, branchBitmap, spacerBitmap, lastBranchBitmap, firstLastBranchBitmap;
	Bitmap firstBranchCheckedBitmap, firstBranchUncheckedBitmap, branchCheckedBitmap, branchUncheckedBitmap;
	Bitmap firstLastBranchCheckedBitmap, firstLastBranchUncheckedBitmap, lastBranchCheckedBitmap, lastBranchUncheckedBitmap;
	Bitmap type0Icon, type1Icon, type2Icon, type3Icon, type4Icon, type5Icon, type6Icon;
	Bitmap type0ActiveIcon, type1ActiveIcon, type2ActiveIcon, type3ActiveIcon, type4ActiveIcon, type5ActiveIcon, type6ActiveIcon;

	ShowQuestion4(boolean showNotes, boolean compact, View view, int position, int exam, int testlet, int question) {
		super(showNotes, compact, view, position, exam, testlet, question);
	}

	/**
	 * Decodes the resource again on every call without caching, so callers keep the result in a
	 * field.
	 */
	private Bitmap bitmap(int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	private void loadBitmaps() {
		lineBitmap = bitmap(R.drawable.q4_line);
		branchBitmap = bitmap(R.drawable.q4_branch);
		spacerBitmap = bitmap(R.drawable.q4_spacer);
		lastBranchBitmap = bitmap(R.drawable.q4_last_branch);
		firstLastBranchBitmap = bitmap(R.drawable.q4_first_last_branch);
		firstBranchCheckedBitmap = bitmap(R.drawable.q4_first_branch_checked);
		firstBranchUncheckedBitmap = bitmap(R.drawable.q4_first_branch_unchecked);
		branchCheckedBitmap = bitmap(R.drawable.q4_branch_checked);
		branchUncheckedBitmap = bitmap(R.drawable.q4_branch_unchecked);
		firstLastBranchCheckedBitmap = bitmap(R.drawable.q4_first_last_branch_checked);
		firstLastBranchUncheckedBitmap = bitmap(R.drawable.q4_first_last_branch_unchecked);
		lastBranchCheckedBitmap = bitmap(R.drawable.q4_last_branch_checked);
		lastBranchUncheckedBitmap = bitmap(R.drawable.q4_last_branch_unchecked);
		type0Icon = bitmap(R.drawable.q4_type0);
		type1Icon = bitmap(R.drawable.q4_type1);
		type2Icon = bitmap(R.drawable.q4_type2);
		type3Icon = bitmap(R.drawable.q4_type3);
		type4Icon = bitmap(R.drawable.q4_type4);
		type5Icon = bitmap(R.drawable.q4_type5);
		type6Icon = bitmap(R.drawable.q4_type6);
		type0ActiveIcon = bitmap(R.drawable.q4_type0_active);
		type1ActiveIcon = bitmap(R.drawable.q4_type1_active);
		type2ActiveIcon = bitmap(R.drawable.q4_type2_active);
		type3ActiveIcon = bitmap(R.drawable.q4_type3_active);
		type4ActiveIcon = bitmap(R.drawable.q4_type4_active);
		type5ActiveIcon = bitmap(R.drawable.q4_type5_active);
		type6ActiveIcon = bitmap(R.drawable.q4_type6_active);
	}

	@Override
	protected void addQuestionText() {
		// This runs first, so whatever the superclass adds to contentLayout comes before the tree.
		super.addQuestionText();

		// The tree is built only for answering; review shows the correct answer as text.
		if (showNotes) return;

		VQuestion4 question = (VQuestion4) getQuestion();
		draggedAnswerIndex = -1;
		draggedSelectIndex = -1;
		loadBitmaps();

		answerNodes = new SNodes<AnswerItem>();
		// One AnswerItem per item and one SelectNode per node are created in model order, so a
		// list index equals the model index.
		for (int i = 0; i < question.getItemCount(); i++) answerNodes.add(new AnswerItem(this, i));
		selectNodes = new SNodes<SelectNode>();
		for (int i = 0; i < question.getNodeCount(); i++) selectNodes.add(new SelectNode(this, i));

		// The layout is inflated with no parent, so its layout params are built by hand below.
		rootView = LayoutInflater.from(context).inflate(R.layout.showquestions_question4, null);
		highlighter = (VListView) rootView.findViewById(R.id.q4_select_list);
		highlighter.setAdapter(new NodeListAdapter(this, context));
		highlighter.setOnItemClickListener(new SelectItemClickListener(this));
		highlighter.setOnItemLongClickListener(new NodeLongClickListener(this));
		highlighter.setOnDragListener(new DragHighlightListener(this));

		answerList = (VListView) rootView.findViewById(R.id.q4_answer_list);
		answerList.setAdapter(new AnswerListAdapter(this, context));
		answerList.setOnItemClickListener(new NodeItemClickListener(this));
		answerList.setOnItemLongClickListener(new NodeDragLongClickListener(this));
		answerList.setOnDragListener(new DropListener(this));

		swapButton = (Button) rootView.findViewById(R.id.q4_swap_btn);
		swapButton.setOnClickListener(new SwapClickListener(this));
		deleteButton = (Button) rootView.findViewById(R.id.q4_delete_btn);
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		Button collapseButton = (Button) rootView.findViewById(R.id.q4_collapse_btn);
		collapseButton.setText(question.isCollapsed() ? R.string.q4_expand_btn : R.string.q4_collapse_btn);
		collapseButton.setOnClickListener(new ExpandCollapseListener(this));

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The tree is placed below the previous view. Its new id then becomes lastViewId, so any
		// view added later stacks under it.
		params.addRule(RelativeLayout.BELOW, lastViewId);
		rootView.setLayoutParams(params);
		lastViewId = CommonUtils.nextId();
		rootView.setId(lastViewId);
		contentLayout.addView(rootView);

		setInstVisible(true);
		setResetVisible(true, R.string.reset, R.drawable.icon_revert);
		// The reset handler is only installed in answering mode, because review mode returned
		// earlier.
		resetButton.setOnClickListener(new ResetClickListener(this));

		// Fills both lists and sets the button states before the first draw.
		refreshLists();
	}

	/**
	 * Rebuilds the tree's connectors and the visible rows of both lists.
	 */
	void refreshLists() {
		VQuestion4 question = (VQuestion4) getQuestion();
		int count = question.getItemCount();

		// Child lists and connector types are rebuilt from nothing on every call, so no entry from
		// earlier parent ids survives.
		for (AnswerItem item : answerNodes) {
			item.indexes.clear();
			item.imageTypes.clear();
		}
		for (int i = 0; i < count; i++) {
			int parent = question.getItem(i).getParentId();
			// A parent id outside 0..count-1, such as a negative one for a root, adds the item to
			// no parent's children.
			if (parent >= 0 && parent < count) answerNodes.get(parent).indexes.add(i);
		}

		answerNodes.visibleIndexes.clear();
		answerNodes.visibleNames.clear();
		for (int i = 0; i < count; i++) {
			// Connectors: for each ancestor a line (0) or a spacer (2), then a branch (1) or a last branch (3)
			boolean visible = true;
			// Walks from the item up through its ancestors, inserting at the front so the first
			// image belongs to the outermost ancestor. Example: item 0 is a root, and items 1 and
			// 2 are its children. Item 1 gets [2, 1], item 2 gets [2, 3] and item 0 gets [3].
			for (int node = i; node >= 0 && node < count; node = question.getItem(node).getParentId()) {
				int parent = question.getItem(node).getParentId();
				boolean last = !hasLaterSibling(question, node);
				answerNodes.get(i).imageTypes.add(0, node == i ? (last ? 3 : 1) : (last ? 2 : 0));
				// An item is visible only if every ancestor is expanded (checked). Its own checked
				// state does not matter.
				if (node != i && !answerNodes.get(node).isChecked()) visible = false;
				// A node that is its own parent would make the walk repeat forever, so it stops
				// there.
				if (parent == node) break;
			}
			if (visible) {
				answerNodes.visibleIndexes.add(i);
				answerNodes.visibleNames.add(answerNodes.get(i).getText());
			}
		}

		selectNodes.visibleIndexes.clear();
		selectNodes.visibleNames.clear();
		// Every choice is always visible, because the choice list has no hierarchy.
		for (int i = 0; i < selectNodes.size(); i++) {
			selectNodes.visibleIndexes.add(i);
			selectNodes.visibleNames.add(selectNodes.get(i).getLabel());
		}

		((NodeListAdapter) highlighter.getAdapter()).notifyDataSetChanged();
		((AnswerListAdapter) answerList.getAdapter()).notifyDataSetChanged();
		// This runs last, so the button states reflect the refreshed nodes.
		updateButtons();
	}

	/**
	 * Returns true if any later item has the same parent id, which is how the last child of each
	 * parent gets the end connector. Roots with the same id count as siblings of one another. The
	 * cost is linear per call, so refreshLists is quadratic in the item count.
	 */
	private static boolean hasLaterSibling(VQuestion4 question, int node) {
		for (int j = node + 1; j < question.getItemCount(); j++)
			if (question.getItem(j).getParentId() == question.getItem(node).getParentId()) return true;
		return false;
	}

	/**
	 * Swap needs a selected choice and a selected node; Delete a selected node that holds a choice.
	 */
	void updateButtons() {
		// choice is true if any choice is checked. node and answer come from the highlighted item;
		// if several are highlighted the last in list order wins, and with none both stay false.
		boolean choice = false, node = false, answer = false;
		for (SelectNode selectNode : selectNodes) choice |= selectNode.isChecked();
		for (AnswerItem item : answerNodes)
			if (item.isHighlighted()) {
				node = item.isMarked();
				answer = item.hasAnswer();
			}
		swapButton.setEnabled(choice && node);
		deleteButton.setEnabled(answer);
	}

	@Override
	protected SpannableStringBuilder buildExtraText(boolean compact) {
		VQuestion4 question = (VQuestion4) getQuestion();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// Compact output leaves out the verdict line and starts straight with the answer heading.
		if (!compact) {
			ssb.append(context.getText(R.string.showquestion_your_answer_is));
			int pos = ssb.length();
			ssb.append(context.getText(question.isScored() ? R.string.showquestion_correct : R.string.showquestion_incorrect));
			// Correct is shown in dark green (0, 128, 0) and incorrect in dark red (192, 0, 0).
			ssb.setSpan(new ForegroundColorSpan(question.isScored() ? Color.rgb(0, 128, 0) : Color.rgb(192, 0, 0)), pos, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(NEWLINE);
		}
		ssb.append(context.getText(R.string.answer));
		// Only items whose correct choice index is 0 or more are listed, each on its own line as
		// "- item: choice text".
		for (int i = 0; i < question.getItemCount(); i++)
			if (question.getCorrectChoice(i) >= 0)
				ssb.append(NEWLINE).append("- ").append(question.getItem(i).getName()).append(": ")
					.append(question.getNode(question.getCorrectChoice(i)).getText());
		// A single size span, in dp because of the true flag, is applied after all appends so it
		// covers every line.
		ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.getTextSize(), true), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * A list of nodes and the indexes and names of the rows it shows.
	 */
	static class SNodes<T> extends ArrayList<T> {
		/**
		 * Model indexes of the rows now shown, in display order. visibleNames holds their texts at
		 * the same positions.
		 */
		final List<Integer> visibleIndexes = new ArrayList<Integer>();
		final List<String> visibleNames = new ArrayList<String>();

		/**
		 * Reaches the question through the first node's owner, so the list must not be empty.
		 */
		private static VQuestion4 question(SNodes<AnswerItem> nodes) {
			return (VQuestion4) nodes.get(0).owner.getQuestion();
		}

		/**
		 * Puts choice selectIndex into node answerIndex; false when the node takes no choice or
		 * holds it already.
		 */
		static boolean swap(SNodes<AnswerItem> nodes, int selectIndex, int answerIndex) {
			AnswerItem item = nodes.get(answerIndex);
			// For example, a marked node whose rank is 2 rejects choice 2 but accepts choice 5,
			// which the model then stores as that node's answer.
			if (!item.isMarked() || item.getRank() == selectIndex) return false;
			question(nodes).setAnswer(answerIndex, selectIndex);
			return true;
		}

		/**
		 * Moves the choice of node from into node to, and what to held into from.
		 */
		static boolean move(SNodes<AnswerItem> nodes, int from, int to) {
			AnswerItem source = nodes.get(from), target = nodes.get(to);
			if (from == to || !source.hasAnswer() || !target.isMarked()) return false;
			// The source's choice is saved before the first setAnswer overwrites it. For example,
			// if from holds 4 and to's rank is 7, afterwards from has 7 and to has 4.
			int choice = source.getRank();
			question(nodes).setAnswer(from, target.getRank());
			question(nodes).setAnswer(to, choice);
			return true;
		}

		static boolean delete(SNodes<AnswerItem> nodes, int index) {
			// A node holding no answer returns false and changes nothing. Otherwise its answer is
			// set to -1.
			if (!nodes.get(index).hasAnswer()) return false;
			question(nodes).setAnswer(index, -1);
			return true;
		}

		/**
		 * Expands (show) or collapses every node.
		 */
		void toggleShowOffspringOfAllNodes(boolean show) {
			// Only sets each item's checked flag. refreshLists must run afterwards for the visible
			// rows to change.
			for (Object item : this) ((AnswerItem) item).setChecked(show);
		}
	}
}
