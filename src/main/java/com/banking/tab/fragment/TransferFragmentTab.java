/*
 * Runs a two-pane screen for moving money between the user's own accounts: the user fills a source
 * cell and a destination cell from a filtered account list by tapping rows, dragging rows onto the
 * cells or swapping the two cells, then enters an amount and confirms in a popup. Each chosen
 * account is held as an index into the filtered `accounts` list (`fromItemIndex`, `toItemIndex`),
 * plus a pending position while a snapshot image is flying; `refreshAdapterSelection` pushes both
 * into the list adapter. Taps on the cells and on the exchange icon become `dragHandler` messages
 * handled by `handleDragMessage`. During a drag, `updateDragHighlights` reads coordinates that the
 * drop-zone update methods must already have written into `dropZones`. After a request finishes,
 * `onPendingRefresh` reloads the accounts, shows a modified-payoff popup, submits the transfer or
 * shows the success popup.
 */
package com.banking.tab.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.banking.activities.fragment.TransferFragment;
import com.banking.components.AppRater;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.IFSActivityController;
import com.banking.controller.IFSApplication;
import com.banking.events.TransferPayoffConfirmationEvent;
import com.banking.listeners.AccountGridListener;
import com.banking.listeners.ActionButtonListener;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.TransferDetailDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.request.beans.AccountDetailsInfoObj;
import com.banking.session2.AppState;
import com.banking.tab.adapters.TransferAccountAdapter;
import com.banking.tab.components.AccountViewBinder;
import com.banking.tab.components.AccountViewHolder;
import com.banking.tab.components.AnchorPosition;
import com.banking.tab.components.CalculatorControl;
import com.banking.tab.components.DragNDropListView;
import com.banking.tab.components.DragRelativeLayout;
import com.banking.tab.components.FlyingViewAnimator;
import com.banking.tab.components.FontProvider;
import com.banking.tab.components.InfoPopup;
import com.banking.tab.components.MoneyControlTab;
import com.banking.tab.components.TransactionCache;
import com.banking.tab.listeners.DragHandler;
import com.banking.tab.listeners.ListDragListener;
import com.banking.tab.listeners.MoneyControlListener;
import com.banking.tab.callbacks.TransferStateListener;
import com.banking.utils.AccountFilter;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.LoanOverpaymentTypes;
import com.banking.utils.PreferenceStore;
import com.banking.utils.TransferType;
import com.ifs.banking.fiid1140.R;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own click, long-click, list-item, calculator-button and amount listener, so
 * `onClick` and `onLongClick` tell the sources apart by view id.
 */
public class TransferFragmentTab extends TransferFragment implements
		View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener,
		AccountGridListener, ActionButtonListener, MoneyControlListener {
	/**
	 * Written by `adjustDropPosition` as 1 (row above the visible rows), 2 (row below them) or 3
	 * (row visible), then read by `attachAnimator`, so the two calls must run in that order.
	 */
	private int scrollZone;
	protected MoneyControlTab amountInput;

	/**
	 * Set only when the host activity implements the interface; every use checks for null.
	 */
	private TransferStateListener listener;

	/**
	 * Only accounts that can send or receive, in sorted order. Every position and index in the
	 * class points into this list. It stays null when no account data container exists.
	 */
	private List<Account> accounts;
	RelativeLayout toItemLayout;
	RelativeLayout fromItemLayout;

	TextView toAccountText;
	TextView fromAccountText;
	TextView toBackground;
	TextView fromBackground;

	/**
	 * Remains null when the list is empty, which is why the adapter helpers check it first.
	 */
	TransferAccountAdapter accountAdapter;
	/**
	 * Its scrolling is turned off while cells animate and turned back on by `enableAll`.
	 */
	DragNDropListView accountList;

	ImageView exchangeIcon;
	private Button transferButton;

	// drag views

	DragRelativeLayout toDropLayout;
	DragRelativeLayout fromDropLayout;

	private DragHandler toDragHandler;
	private DragHandler fromDragHandler;

	/**
	 * All three listeners are built once in the constructor, so `onResume` can attach the same
	 * instances that `onPause` detaches.
	 */
	private final ListDragListener listDragListener;
	private final ListDragListener fromDragListener;
	private final ListDragListener toDragListener;

	private Typeface typeface;

	/**
	 * The account under the current drag. While it is null, the next `updateDragHighlights` call
	 * works out which cells may take the account. `resetDragState` clears it so the next drag
	 * works this out again.
	 */
	Account dragAccount;

	// animation objects
	FlyingViewAnimator fromAnimator;
	FlyingViewAnimator toAnimator;

	/**
	 * Set once per drag from the account's ability to receive.
	 */
	boolean toAllowed;

	/**
	 * Set once per drag; it needs both the ability to send and an available balance under
	 * `verifySourceFunds`.
	 */
	boolean fromAllowed;

	/**
	 * Messages 0 to 2 are removed from this handler before a new drag message is sent and before a
	 * transfer is validated.
	 */
	Handler actionHandler;

	/**
	 * Receives the messages sent by `sendDragMessage` and runs the runnables posted by
	 * `onItemClick`.
	 */
	private final Handler dragHandler = new TransferMessageHandler(this);

	/**
	 * The listeners and the handler wrappers all take this fragment, so they exist before any view
	 * is created.
	 */
	public TransferFragmentTab() {
		this.listDragListener = new TransferAccountTouchListener(this);
		this.fromDragListener = new TransferDragListener(this);
		this.toDragListener = new TransferSecondaryDragListener(this);
		actionHandler = new ListVisibilityHandler(this);
	}

	/**
	 * Static, so it is shared by every instance and survives recreation. It controls whether the
	 * host shows the cancel action, and `cancelSelection` and `onNavigateAway` reset it.
	 */
	static boolean selectionMade;
	PopupWindow popup;
	/**
	 * 0 means no popup; otherwise it holds one of the popup id constants below. It is saved in the
	 * bundle so a rotation reopens the same popup.
	 */
	private int popupId;
	/**
	 * True when a popup id came back from a saved bundle; `showPopup` then waits for a layout pass
	 * before showing the window.
	 */
	private boolean popupPending;
	private final int noAccountsDialogId = 100;
	private View popupView;
	private ViewFlipper popupFlipper;
	/**
	 * Added to the target y of the tap animations in `onItemClick`.
	 */
	public int dragYOffset = 0;
	/**
	 * Consumed by the next `showPopup` call, which fades the flipper once and then sets it back to
	 * false.
	 */
	boolean animatePopup = false;
	/**
	 * Created in `setupViews`; the three drop-zone update methods write screen coordinates into
	 * it.
	 */
	DropZones dropZones;
	/**
	 * The zone of the last drag update: 0 outside every zone, 1 the from cell, 2 the to cell, 3
	 * the list during a from-side drag, 4 the list during a to-side drag. Comparing against it
	 * means the adapter is only refreshed when the zone changes.
	 */
	static int dragZone;
	/**
	 * Highlight levels 0, 1 and 2 map through `getCellBackground` to three cell backgrounds; -1 is
	 * only the starting value.
	 */
	static int toHighlight = -1;
	static int fromHighlight = -1;
	/**
	 * A list position that is chosen but not yet committed to `fromItemIndex`, or -1. It blocks
	 * further taps on that side while an animation runs, and `refreshAdapterSelection` copies it
	 * into the index.
	 */
	int fromPendingPosition = -1;
	int toPendingPosition = -1;

	/**
	 * Not read in this class; the drop handlers compare against the literals 0 and 1 instead.
	 */
	private final int modeFrom = 0;
	private final int modeTo = 1;
	/**
	 * The payoff amount formatted for the modified-payoff popup.
	 */
	String payOffAmount = null;

	// -------------------------------------------------------------------------
	// Popup id constants
	// -------------------------------------------------------------------------
	private final int successPopupId = 1;
	private final int confirmPopupId = 2;
	private final int modifiedPopupId = 3;

	/**
	 * Stores the centre of the from cell in screen coordinates, plus a sixth of its height as a
	 * vertical nudge. Example: a cell at (100, 400) sized 300x120 gives offset 20, centre (250,
	 * 460). Before `setupViews` binds the cell the method does nothing.
	 */
	final void updateFromDropZone() {
		if (fromDropLayout != null) {
			int[] location = new int[2];
			fromDropLayout.getLocationOnScreen(location);
			dropZones.fromOffset = fromDropLayout.getHeight() / 6;
			dropZones.fromCenterX = location[0] + fromDropLayout.getWidth() / 2;
			dropZones.fromCenterY = location[1] + fromDropLayout.getHeight() / 2;
		}
	}

	/**
	 * Same calculation as for the from cell. `updateDragHighlights` subtracts the offset from this
	 * cell's centre, while it adds the offset for the from cell.
	 */
	final void updateToDropZone() {
		if (toDropLayout != null) {
			int[] location = new int[2];
			toDropLayout.getLocationOnScreen(location);
			dropZones.toOffset = toDropLayout.getHeight() / 6;
			dropZones.toCenterX = location[0] + toDropLayout.getWidth() / 2;
			dropZones.toCenterY = location[1] + toDropLayout.getHeight() / 2;
		}
	}

	/**
	 * Restores the drop cells to their default look after a drag.
	 */
	final void resetDragState() {
		// A drag can end after the fragment has left its activity, so nothing is touched without
		// one. Clearing `dragAccount` makes the next drag recompute which cells may accept.
		if (getActivity() != null) {
			TextView fromLabel = findViewSafe(R.id.txt_from);
			TextView toLabel = findViewSafe(R.id.txt_to);
			toLabel.setTextColor(getResources().getColor(R.color.black));
			dragAccount = null;
			toLabel.setTextColor(getResources().getColor(R.color.black));
			fromLabel.setTextColor(getResources().getColor(R.color.black));
			fromAccountText.setBackgroundResource(R.drawable.account_drag_destination);
			toAccountText.setBackgroundResource(R.drawable.account_drag_destination);
			toAccountText.setText(R.string.transfer_drag_account);
			fromAccountText.setText(R.string.transfer_drag_account);
			toBackground.setBackgroundResource(R.drawable.xml_tab_background_rect);
			fromBackground.setBackgroundResource(R.drawable.xml_tab_background_rect);
		}
	}

	/**
	 * Clears both list highlight flags and redraws the rows once.
	 */
	final void clearListHighlights() {
		setFromHighlighted(false);
		setToHighlighted(false);
		if (accountAdapter != null) {
			accountAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only the list's horizontal centre and top are kept, because list hits are tested with y =
	 * -1, which checks horizontal bounds only.
	 */
	final void updateListDropZone() {
		if (accountList != null) {
			int[] location = new int[2];
			accountList.getLocationOnScreen(location);
			dropZones.listCenterX = location[0] + accountList.getWidth() / 2;
			dropZones.listTop = location[1];
		}
	}

	/**
	 * Applies an account dropped on the from cell. Mode 0 confirms a pending
	 * selection, mode 1 places or swaps the dropped account.
	 */
	final void onFromAccountDropped(int position, int mode) {
		// Mode 0 arrives when a tap animation lands and commits the pending position. Mode 1
		// arrives on a drop: an empty cell takes the account and turns on swapping and transfer,
		// while a filled cell first flies its old account back into the list.
		// `startFromDragAnimation` snapshots the cell before `bindAccountCell` redraws it, so the
		// flying image still shows the old account. Both modes then bind the cell and copy the
		// account details into the fields that the popups and the request use.
		fromAccountText.setVisibility(View.INVISIBLE);
		if (mode == 0) {
			fromItemIndex = position;
			fromPendingPosition = -1;
			refreshAdapterSelection();
		} else if (mode == 1) {
			if (fromItemIndex == -1) {
				fromItemIndex = position;
				selectionMade = true;
				refreshAdapterSelection();
				enableExchange();
				enableTransferButton();
				updateExchangeIcon();
				notifySelectionChanged();
			} else {
				int previousPosition = fromItemIndex;
				fromItemIndex = position;
				startFromDragAnimation(previousPosition);
			}
		}
		fromSelected = true;
		bindAccountCell(fromItemLayout, fromItemIndex);
		loadFromAccount();
	}

	/**
	 * Updates the drop cell highlights while an account is dragged over the
	 * screen.
	 */
	final void updateDragHighlights(int position, boolean fromDrag, View view, boolean fromDropCell) {
		// The first call of a drag decides which cells may accept the account. Resetting both
		// background tags to -1 makes `applyCellBackground` repaint even when the level has not
		// changed. A cell that cannot take the account gets the disabled look and an empty text.
		if (dragAccount == null) {
			AppSettingsDataContainer.getInstance();
			TextView fromLabel = findViewSafe(R.id.txt_from);
			TextView toLabel = findViewSafe(R.id.txt_to);
			fromBackground.setTag(Integer.valueOf(-1));
			toBackground.setTag(Integer.valueOf(-1));
			dragAccount = getAccountAt(position);
			if (dragAccount != null && dragAccount.isTransferFrom()
					&& AccountFilter.isBalanceAvailable(dragAccount, verifySourceFunds)) {
				fromAllowed = true;
			} else {
				fromHighlight = 0;
				fromLabel.setTextColor(getResources().getColor(R.color.tofromdisablecolor));
				fromAccountText.setBackgroundResource(R.drawable.account_drag_destination_disabled);
				fromAccountText.setText("");
				fromAllowed = false;
			}
			if (dragAccount != null && dragAccount.isTransferTo()) {
				toAllowed = true;
			} else {
				toHighlight = 0;
				toLabel.setTextColor(getResources().getColor(R.color.tofromdisablecolor));
				toAccountText.setBackgroundResource(R.drawable.account_drag_destination_disabled);
				toAccountText.setText("");
				toAllowed = false;
			}
		}
		// Baseline for this update: 1 for a cell that may accept the account, 0 for one that may
		// not. The branches below raise one cell to 2.
		if (toAllowed) {
			toHighlight = 1;
		} else {
			toHighlight = 0;
		}
		if (fromAllowed) {
			fromHighlight = 1;
		} else {
			fromHighlight = 0;
		}
		// When the dragged view comes out of a drop cell, the test points move toward each other
		// by the offsets, and hovering a cell that may not take the account lights the other cell.
		// Each point test asks whether the zone's centre lies inside the dragged view's current
		// screen bounds.
		if (fromDropCell) {
			if (isPointInView(dropZones.fromCenterX, dropZones.fromCenterY + dropZones.fromOffset, view)) {
				if (!fromAllowed) {
					toHighlight = 2;
				} else {
					fromHighlight = 2;
				}
			} else if (isPointInView(dropZones.toCenterX, dropZones.toCenterY - dropZones.toOffset, view)) {
				if (!toAllowed) {
					fromHighlight = 2;
				} else {
					toHighlight = 2;
				}
			}
		} else if (isPointInView(dropZones.fromCenterX, dropZones.fromCenterY, view)) {
			if (fromAllowed) {
				fromHighlight = 2;
				if (dragZone != 1 && dragZone != 2) {
					setToHighlighted(false);
					setFromHighlighted(false);
				}
			} else {
				toHighlight = 2;
			}
			dragZone = 1;
		} else if (isPointInView(dropZones.toCenterX, dropZones.toCenterY, view)) {
			if (toAllowed) {
				toHighlight = 2;
				if (dragZone != 2 && dragZone != 1) {
					setToHighlighted(false);
					setFromHighlighted(false);
				}
			} else {
				fromHighlight = 2;
			}
			dragZone = 2;
		} else if (fromDrag && isPointInView(dropZones.listCenterX, -1.0F, view)) {
			if (dragZone != 3) {
				setFromHighlighted(true);
				setToHighlighted(false);
				accountAdapter.notifyDataSetChanged();
			}
			dragZone = 3;
		} else if (!fromDrag && isPointInView(dropZones.listCenterX, -1.0F, view)) {
			if (dragZone != 4) {
				setToHighlighted(true);
				setFromHighlighted(false);
				accountAdapter.notifyDataSetChanged();
			}
			dragZone = 4;
		} else {
			if (dragZone != 0) {
				switch (dragZone) {
				case 3:
				case 4:
					setToHighlighted(false);
					setFromHighlighted(false);
					accountAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
			if (fromDrag) {
				toHighlight = 2;
			} else {
				fromHighlight = 2;
			}
			dragZone = 0;
		}
		// Repaints happen only when a level differs from the cell's cached tag.
		applyCellBackground(fromHighlight, fromBackground);
		applyCellBackground(toHighlight, toBackground);
	}

	/**
	 * Handles the drag messages: 0 exchanges the accounts, 1 releases the from
	 * account and 2 releases the to account.
	 */
	final void handleDragMessage(Message message) {
		// Message 0 runs only when both accounts can swap roles and no animation is pending. It
		// records both indices as pending, snapshots both cells and flies each image to the other
		// cell's screen position; `DragSwapCallback` receives the end of the animation. The
		// pending check also ignores repeated exchange taps during the flight.
		switch (message.what) {
		case 0:
			if (canExchange() && fromPendingPosition == -1 && toPendingPosition == -1) {
				if (fromItemIndex != -1) {
					fromPendingPosition = fromItemIndex;
				}
				if (toItemIndex != -1) {
					toPendingPosition = toItemIndex;
				}
				View fromCell = fromDropLayout.findViewById(R.id.fromListItemCell);
				// Turning the cache off and on again forces a fresh capture of what the cell shows
				// now. The bitmap is made before the cache is turned off again.
				fromCell.setDrawingCacheEnabled(false);
				fromCell.setDrawingCacheEnabled(true);
				Bitmap fromCache = Bitmap.createBitmap(fromCell.getDrawingCache());
				ImageView fromImage = new ImageView(AppUtils.getContext());
				fromImage.setImageBitmap(fromCache);
				fromCell.setDrawingCacheEnabled(false);
				View toCell = toDropLayout.findViewById(R.id.toListItemCell);
				toCell.setDrawingCacheEnabled(false);
				toCell.setDrawingCacheEnabled(true);
				Bitmap toCache = Bitmap.createBitmap(toCell.getDrawingCache());
				ImageView toImage = new ImageView(AppUtils.getContext());
				toImage.setImageBitmap(toCache);
				toCell.setDrawingCacheEnabled(false);
				int[] fromLocation = new int[2];
				fromDropLayout.getLocationOnScreen(fromLocation);
				int[] toLocation = new int[2];
				toDropLayout.getLocationOnScreen(toLocation);
				AnchorPosition fromAnchor = new AnchorPosition(fromImage, fromLocation[0], fromLocation[1],
						toLocation[0], toLocation[1], false);
				AnchorPosition toAnchor = new AnchorPosition(toImage, toLocation[0], toLocation[1],
						fromLocation[0], fromLocation[1], false);
				List<AnchorPosition> children = new ArrayList<AnchorPosition>();
				children.add(fromAnchor);
				children.add(toAnchor);
				FragmentActivity activity = getActivity();
				if (activity != null) {
					fromAnimator = new FlyingViewAnimator(activity, children);
					fromAnimator.listener = new DragSwapCallback(this, fromCell, toCell);
					fromAnimator.start();
				}
			}
			break;
		// A tap on a filled from cell records its index as pending, flies the account back into
		// the list and empties the cell. A tap on an empty cell only hides the item layout.
		// Nothing happens while an earlier animation on that side is still pending.
		case 1:
			if (fromPendingPosition == -1) {
				if (fromItemIndex != -1) {
					fromPendingPosition = fromItemIndex;
					startFromDragAnimation(fromItemIndex);
					resetFromSelection();
					break;
				}
				if (fromItemLayout != null) {
					fromItemLayout.setVisibility(View.GONE);
				}
			}
			break;
		// Same as message 1, for the to cell.
		case 2:
			if (toPendingPosition == -1) {
				if (toItemIndex != -1) {
					toPendingPosition = toItemIndex;
					startToDragAnimation(toItemIndex);
					resetToSelection();
					break;
				}
				if (toItemLayout != null) {
					toItemLayout.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Disabling list scroll keeps the row positions that the animations target stable.
	 */
	final void disableDragView(View view) {
		view.setEnabled(false);
		accountList.setScrollEnabled(false);
	}

	/**
	 * Shows the list of overpayment types for the selected to account.
	 */
	final void showOverpaymentSelectionDialog() {
		// The list offers the overpayment types for `selectedToAccountType`, which `loadToAccount`
		// sets. The dialog's context is cast to `IFSApplication`, so `getContext` must return the
		// application here. A width and height of -2 are the platform's wrap-content size, so the
		// dialog fits its list.
		String title = AppUtils.getStringResource(R.string.overpayment_selection_popup_title);
		Dialog dialog = new Dialog(getActivity(), R.style.transfer_popup);
		dialog.setContentView(R.layout.transfer_popup_layout_tab);
		Typeface popupTypeface = FontProvider.getTypeface(13);
		ListView typeList = (ListView) dialog.findViewById(R.id.list);
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		View separator = dialog.findViewById(R.id.seperator);
		Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
		cancelButton.setTypeface(popupTypeface);
		IFSApplication application = (IFSApplication) getContext();
		titleView.setText(title);
		titleView.setTextColor(application.getResources().getColor(R.color.action_bar_text_color));
		titleView.setBackgroundDrawable(application.getResources()
				.getDrawable(R.drawable.dialog_header_gradient_background));
		separator.setBackgroundColor(application.getResources()
				.getColor(R.color.action_bar_accent_color));
		titleView.setTypeface(popupTypeface);
		typeList.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,
				LoanOverpaymentTypes.getOverpaymentTypes(selectedToAccountType)));
		typeList.setOnItemClickListener(new AccountPickerItemClickListener(this, dialog));
		cancelButton.setOnClickListener(new TransferDialogDismissListener(this, dialog));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = -2;
		params.height = -2;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	/**
	 * Applies an account dropped on the to cell. Mode 0 confirms a pending
	 * selection, mode 1 places or swaps the dropped account.
	 */
	final void onToAccountDropped(int position, int mode) {
		// Mirror of `onFromAccountDropped` for the destination: mode 0 commits a pending tap, mode
		// 1 places a dropped account or first flies the replaced one back. `loadToAccount` also
		// decides whether the overpayment row is shown.
		toAccountText.setVisibility(View.INVISIBLE);
		if (mode == 0) {
			toItemIndex = position;
			toPendingPosition = -1;
			refreshAdapterSelection();
		} else if (mode == 1) {
			if (toItemIndex == -1) {
				toItemIndex = position;
				selectionMade = true;
				refreshAdapterSelection();
				enableExchange();
				enableTransferButton();
				updateExchangeIcon();
				notifySelectionChanged();
			} else {
				int previousPosition = toItemIndex;
				toItemIndex = position;
				startToDragAnimation(previousPosition);
			}
		}
		toSelected = true;
		bindAccountCell(toItemLayout, toItemIndex);
		loadToAccount();
	}

	final void showInfoPopup(int id) {
		InfoPopup.create(id).show(getActivity());
	}

	/**
	 * Initializes the views and restores the saved state.
	 * 
	 * @param bundle
	 */
	@Override
	public final void setupViews(final Bundle bundle) {
		// Runs before the cells are bound, so any index it restores is in place when the bind
		// branches below read it.
		readSavedState(bundle);
		typeface = FontProvider.getTypeface(11);
		TextView transferText = findViewSafe(R.id.tr_transfer_type_input);
		transferText.setTypeface(typeface);
		amountInput = findViewSafe(R.id.tfrAmntEditTxt);
		amountInput.setMoneyControlListener(this);
		// A fresh start clears the amount. A recreation restores the stored amount, the open popup
		// id and the text that was in the amount field.
		if (bundle == null) {
			popupId = 0;
			amountInput.reset();
		} else {
			amount = bundle
					.getString("Current transfer amount");
			popupId = bundle.getInt("CURRENT_POP_ID");
			amountInput.setText(bundle
					.getString("PayOff transfer amount"));
		}
		// A restored popup must wait for layout before it can be anchored to the container.
		popupPending = (popupId != 0);

		dropZones = new DropZones(this);

		notifySelectionChanged();

		ImageView line = findViewSafe(R.id.hbartransfer);
		line.setVisibility(View.VISIBLE);

		accountList = findViewSafe(R.id.tranferaccountList);
		accountList.setOnItemClickListener(this);

		final TextView typeAccountCellBackground = findViewSafe(R.id.typeAccountCellBackGround);

		typeAccountCellBackground.setOnClickListener(new TransferTabClickListener(
				this));

		AppState state = AppState.getInstance();
		AccountDetailsDataContainer accountDetailsDataContainer = (AccountDetailsDataContainer) state.getDataContainer(AccountDetailsDataContainer.class.getName());
		// The account list is loaded only once, so a repeated setup keeps the filtered list and
		// the positions that refer to it.
		if (accountDetailsDataContainer != null && accounts == null) {
			accounts = filterTransferAccounts(getAccountList(accountDetailsDataContainer));
		}

		// force the soft input mode to not resize the layout and cause actionbar visibility issues.
		getActivity().getWindow().setSoftInputMode(3);
		// With no accounts no adapter is created, and `accountAdapter` stays null.
		if (accounts == null || accounts.size() <= 0) {
			if (accountList != null) {
				// no accounts, dim account grid.
				accountList.setBackgroundColor(getResources().getColor(
						R.color.empty_account_background));
			}
		} else {
			AppState.getInstance();
			AppState.isDisplayRegDDEnabled();
			accountAdapter = new TransferAccountAdapter(getContext(), accounts);
			accountList.setAdapter(accountAdapter);
		}

		// When the layout has no `btn_TransferAmount`, the `btn_Transfer` view is kept only so it
		// can be enabled and disabled.
		transferButton = findViewSafe(R.id.btn_TransferAmount);
		if (transferButton != null) {
			transferButton.setOnClickListener(this);
		} else {
			transferButton = findViewSafe(R.id.btn_Transfer);
		}
		CalculatorControl calcView = findViewSafe(R.id.moneyControlTab);
		calcView.setActionButtonListener(TransferFragmentTab.this);
		calcView.setActionButtonText(AppUtils
				.getStringResource(R.string.transfer));
		// The upper limit comes from a string resource, so it can be configured without code
		// changes.
		calcView.setMaxAmount(AppUtils
				.getStringResource(R.string.tranfer_max_amount));

		fromAccountText = findViewSafe(R.id.fromAccountCell);

		toAccountText = findViewSafe(R.id.toAccountCell);

		fromBackground = findViewSafe(R.id.fromAccountCellBackGround);

		toBackground = findViewSafe(R.id.toAccountCellBackGround);

		toItemLayout = findViewSafe(R.id.toListItemCell);

		fromItemLayout = findViewSafe(R.id.fromListItemCell);

		exchangeIcon = findViewSafe(R.id.cellExchangeIcon);
		exchangeIcon.setVisibility(View.INVISIBLE);
		exchangeIcon.setOnClickListener(this);

		// A cell with a committed index shows the bound account. A cell with only a pending
		// position hides both the item and the placeholder text until its animation lands. An
		// empty cell shows the placeholder text.
		if (fromItemIndex == -1) {
			if (fromPendingPosition == -1) {
				fromItemLayout.setVisibility(View.GONE);
				fromAccountText.setVisibility(View.VISIBLE);
			} else {
				// show background
				fromItemLayout.setVisibility(View.GONE);
				fromAccountText.setVisibility(View.GONE);
			}
		} else {
			bindAccountCell(fromItemLayout, fromItemIndex);
			fromAccountText.setVisibility(View.GONE);
		}

		if (toItemIndex == -1) {
			if (toPendingPosition == -1) {
				toItemLayout.setVisibility(View.GONE);
				toAccountText.setVisibility(View.VISIBLE);
			} else {
				// show background
				toItemLayout.setVisibility(View.GONE);
				toAccountText.setVisibility(View.GONE);
			}
		} else {
			bindAccountCell(toItemLayout, toItemIndex);
			toAccountText.setVisibility(View.GONE);
		}

		// The overpayment row is hidden first and shown again later only when the saved state asks
		// for it.
		setPayTypeVisible(false);
		updateExchangeIcon();
		refreshAdapterSelection();

		// A long press on either cell starts a drag through that cell's `DragHandler`, and a click
		// sends that cell's drag message.
		fromDropLayout = findViewSafe(R.id.cell_from_Layout);
		fromDropLayout.setOnClickListener(this);
		fromDropLayout.setIndex(0);
		fromDropLayout.setOnLongClickListener(this);

		fromDragHandler = fromDropLayout;

		toDropLayout = findViewSafe(R.id.cell_to_Layout);
		toDropLayout.setOnClickListener(this);
		toDropLayout.setIndex(2);
		toDropLayout.setOnLongClickListener(this);
		toDragHandler = toDropLayout;

		// The no-accounts check runs only on a fresh start, so a rotation does not request the
		// dialog again.
		if (bundle == null) {
			checkAccountCount();
		}

		// Restores whether each cell can be dragged and the overpayment choice; these keys match
		// those written in `onSaveInstanceState`.
		if (bundle != null) {
			fromDropLayout.setHandleDrag(bundle
					.getBoolean("FROM_DROPVIEW_DRAG_STATE"));
			toDropLayout.setHandleDrag(bundle
					.getBoolean("TO_DROPVIEW_DRAG_STATE"));
			overpaymentType = (TransferType) bundle
					.getSerializable("TRANSFER_OVERPAYMENT_TYPE");
			selectedToAccountType = bundle
					.getString("SELECTED_TO_ACCOUNT_TYPE");
			showOverpaymentRow = bundle
					.getBoolean("SHOW_OVERPAYMENT_ROW");
			setPayTypeVisible(showOverpaymentRow);
		}
		// Shows the popup that was restored in `popupId`, if any.
		showPopup();

	}

	/**
	 * Inflates the transfer layout and registers this fragment with its
	 * activity.
	 * 
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// When the host implements them, it becomes the state listener and gets this fragment
		// registered on its action bar, which routes the cancel actions to `onActionItemSelected`
		// and `onActionViewItemSelected`.
		FragmentActivity activity = getActivity();

		if (activity instanceof TransferStateListener) {
			listener = (TransferStateListener) activity;
		}

		if (activity instanceof IFSActivityController) {
			IFSActivityController controller = (IFSActivityController) activity;
			controller.actionBarWrapper.addListener(this);
		}
		LayoutInflater clone = cloneInflaterWithFactory(inflater);
		contentView = clone.inflate(R.layout.transfer_amount_layout_tab, null);
		// On devices that pass this check the root view gets a different background.
		if (DeviceUtils.isAmazonDeviceCached()) {
			contentView.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.kindle_accounts_background));
		}
		return contentView;
	}

	@Override
	public void onPause() {
		// Running animations are stopped and all three drag listeners detached, so no drag
		// callback reaches the paused fragment. Views bound in `setupViews` are used without null
		// checks.
		if (fromAnimator != null) {
			fromAnimator.stop();
		}
		if (toAnimator != null) {
			toAnimator.stop();
		}
		fromDropLayout.setDragListener(null);
		toDropLayout.setDragListener(null);
		accountList.setDragListener(null);
		super.onPause();
	}

	/**
	 * Registers the drag listeners and marks the transfer menu as selected.
	 */
	@Override
	public void onResume() {
		// The listeners are attached again before the base class resumes.
		fromDropLayout.setDragListener(fromDragListener);
		toDropLayout.setDragListener(toDragListener);
		accountList.setDragListener(listDragListener);
		super.onResume();
		PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icons_tra_72_tab);
	}

	/**
	 * Returns true, and asks the host for the no-accounts dialog, when fewer than two transfer
	 * accounts exist. `validateTransfer` calls it as well, so a validation with one account asks
	 * for the dialog again.
	 */
	private boolean checkAccountCount() {
		boolean validMarker = false;
		if (accounts == null || accounts.size() == 0 || accounts.size() == 1) {
			validMarker = true;
			requestHostAction(noAccountsDialogId);
		}
		return validMarker;
	}

	/**
	 * Both variants show the institution's phone number in the message and cannot be cancelled by
	 * a back press. A configured email address adds a button for sending mail, and the close
	 * button then gets a different listener.
	 */
	private Dialog buildNoAccountDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final FISpecificConfiguration fiSpecificConfiguration = FiConfigLookup
				.getFiConfiguration(FISpecificConfiguration.class);
		if (fiSpecificConfiguration.getEmail().getAddress() == null) {
			builder.setMessage(
					AppUtils.getFormattedString(R.string.no_acc_info,
							new Object[] {fiSpecificConfiguration.getPhone()
									.getPhoneNumber()}))
					.setTitle(
							AppUtils.getStringResource(R.string.no_acc_title))
					.setNegativeButton(R.string.close,
							new TransferDialogOkListener(
									TransferFragmentTab.this))
					.setCancelable(false);
		} else {
			builder.setMessage(
					AppUtils.getFormattedString(R.string.no_acc_info,
							new Object[] {fiSpecificConfiguration.getPhone()
									.getPhoneNumber()}))
					.setTitle(
							AppUtils.getStringResource(R.string.no_acc_title))
					.setPositiveButton(R.string.send_mail_info,
							new SendEmailDialogClickListener(
									TransferFragmentTab.this))
					.setNegativeButton(R.string.close,
							new ConfirmDialogClickListener(
									TransferFragmentTab.this))
					.setCancelable(false);
		}

		return builder.create();
	}

	/**
	 * A null container gives a null list, which the filter passes through.
	 */
	@Override
	public final List<Account> getAccountList(
			AccountDetailsDataContainer container) {
		return container == null ? null : container.getSortedList();
	}

	/**
	 * Keeps accounts that can send or receive, in their original order. Example: [A send-only, B
	 * neither, C receive-only] gives [A, C]. A null input gives null, not an empty list.
	 */
	private static List<Account> filterTransferAccounts(final List<Account> list) {
		List<Account> selectedList = null;

		if (list != null) {
			selectedList = new ArrayList<Account>();
			for (Account item : list) {
				if (item.isTransferFrom() || item.isTransferTo()) {
					selectedList.add(item);
				}
			}
		}
		return selectedList;
	}

	/**
	 * Saves the popup, amount and selection state.
	 */
	@Override
	public void onSaveInstanceState(final Bundle bundle) {
		// Each key here must match the key that `setupViews` reads back. The text of the amount
		// field is stored apart from the stripped `amount`.
		bundle.putInt("CURRENT_POP_ID", popupId);
		bundle.putString("Current transfer amount", amount);
		bundle.putString("PayOff transfer amount",
				amountInput.getText().toString());
		bundle.putBoolean("FROM_DROPVIEW_DRAG_STATE",
				fromDropLayout.handleDrag);
		bundle.putBoolean("TO_DROPVIEW_DRAG_STATE",
				toDropLayout.handleDrag);
		bundle.putSerializable("TRANSFER_OVERPAYMENT_TYPE",
				overpaymentType);
		bundle.putString("SELECTED_TO_ACCOUNT_TYPE",
				selectedToAccountType);
		bundle.putBoolean("SHOW_OVERPAYMENT_ROW",
				showOverpaymentRow);
		super.onSaveInstanceState(bundle);
	}

	/**
	 * A pending position wins over the committed index, so once this runs the position of an
	 * animation in flight becomes the selection. Example: pending 3 with index -1 sets the index
	 * to 3 and the adapter's from position to 3.
	 */
	final void refreshAdapterSelection() {
		if (accountAdapter != null) {

			if (toPendingPosition != -1) {
				toItemIndex = toPendingPosition;
			}
			accountAdapter.toPosition = toItemIndex;

			if (fromPendingPosition != -1) {
				fromItemIndex = fromPendingPosition;
			}
			accountAdapter.fromPosition = fromItemIndex;
			accountAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only sets the flag; callers decide when to refresh the adapter.
	 */
	private void setFromHighlighted(boolean hasHighlight) {
		if (accountAdapter != null) {
			accountAdapter.fromHighlighted = hasHighlight;
		}
	}

	private void setToHighlighted(boolean hasHighlight) {
		if (accountAdapter != null) {
			accountAdapter.toHighlighted = hasHighlight;
		}
	}

	/**
	 * Empties the from cell: dragging it is turned off, the placeholder text comes back and the
	 * index becomes -1. A pending position is left untouched.
	 */
	final void resetFromSelection() {
		View fromDropLayout_openable = fromDropLayout
				.findViewById(R.id.fromListItemCell);
		fromDropLayout.setHandleDrag(false);
		fromAccountText.setVisibility(View.VISIBLE);
		fromItemLayout.setVisibility(View.GONE);
		fromDropLayout_openable.setVisibility(View.GONE);
		fromItemIndex = -1;
		fromSelected = false;
	}

	/**
	 * Tells the host whether to show the cancel action, based on the static `selectionMade` flag.
	 */
	final void notifySelectionChanged() {
		if (listener != null) {
			listener.setCancelVisible(selectionMade);
		}
	}

	/**
	 * Clears both selected accounts and the amount.
	 */
	final void cancelSelection() {
		// Both cells are emptied before `refreshAdapterSelection` runs, so the adapter receives -1
		// unless an animation is still pending. The list then scrolls back to its first row.
		resetToSelection();
		resetFromSelection();
		setPayTypeVisible(false);
		amountInput.reset();
		updateExchangeIcon();
		refreshAdapterSelection();
		TransferFragmentTab.selectionMade = false;
		if (accountList != null && accountAdapter != null) {
			accountList.setSelection(0);
		}
		notifySelectionChanged();
	}

	/**
	 * The flag is static, so it is cleared on leaving to keep the cancel action hidden when the
	 * screen is next shown.
	 */
	@Override
	public final void onNavigateAway() {
		selectionMade = false;
		super.onNavigateAway();
	}

	/**
	 * Resets the To Account.
	 * */
	final void resetToSelection() {
		// Mirror of `resetFromSelection`; a pending to position is left in place.
		View toDropLayout_openable = toDropLayout
				.findViewById(R.id.toListItemCell);
		toDropLayout.setHandleDrag(false);

		toItemLayout.setVisibility(View.GONE);

		toAccountText.setVisibility(View.VISIBLE);

		toItemIndex = -1;
		toSelected = false;
		toDropLayout_openable.setVisibility(View.GONE);
	}

	/**
	 * Calculates the position of the account relative to the visible list
	 * rows.
	 * 
	 * @return int
	 * */
	private int getListRelativePosition(final int listPosition) {
		// Turns a list position into a visible child index so `getChildAt` returns a real row.
		// Example: rows 5 to 12 visible; position 3 gives 0, position 20 gives 7, position 8 gives
		// 3.
		final int first = accountList.getFirstVisiblePosition();
		final int last = accountList.getLastVisiblePosition();
		if (listPosition < first) {
			return 0;
		} else if (listPosition > last) {
			return last - first;
		} else {
			return listPosition - first;
		}
	}

	/**
	 * Handles the transfer, exchange and account cell clicks.
	 * 
	 */
	@Override
	public void onClick(final View view) {

		// Before validation the controls are disabled and queued messages removed. On success the
		// amount is stored without currency symbol and commas, for example "$1,250.00" becomes
		// "1250.00", and the confirmation popup opens.
		switch (view.getId()) {
		case R.id.btn_Transfer:
		case R.id.btn_TransferAmount: {
			disableDragging();
			cancelPendingMessages();
			if (validateTransfer()) {
				amount = amountInput
						.getText()
						.toString()
						.replace(AppUtils.getCurrencySymbol(), "")
						.replace(",", "")
						.trim();
				popupId = confirmPopupId;
				showPopup();
			}
		}
			break;
		case R.id.cellExchangeIcon: {
			disableDragging();
			sendDragMessage(0);
		}
			break;
		case R.id.cell_to_Layout: {
			// Controls are disabled only when the cell holds an account, because only then does an
			// animation follow.
			if (toItemIndex != -1) {
				disableDragging();
			}
			sendDragMessage(2);
		}
			break;
		case R.id.cell_from_Layout: {
			if (fromItemIndex != -1) {
				disableDragging();
			}
			sendDragMessage(1);
		}
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * Removes queued messages 0, 1 and 2 from `actionHandler` only.
	 */
	private void cancelPendingMessages() {
		actionHandler.removeMessages(0);
		actionHandler.removeMessages(1);
		actionHandler.removeMessages(2);
	}

	/**
	 * In landscape the message waits 200 ms; in portrait it is sent right away.
	 */
	private void sendDragMessage(final int mode) {
		cancelPendingMessages();
		final Message message = new Message();
		message.what = mode;
		if (AppUtils.isLandscape()) {
			dragHandler.sendMessageDelayed(message, 200L);
		} else {
			dragHandler.sendMessage(message);
		}
	}

	@Override
	public final boolean validateTransfer() {

		boolean rval = false;

		if (!checkAccountCount()) {
			String amount = getAmountText()
					.replace(AppUtils.getCurrencySymbol(), "")
					.replace(",", "").trim();
			float value = 0.0f;
			boolean parsed = false;
			try {
				value = Float.parseFloat(amount);
				parsed = true;
			} catch (Exception e) {
				// an unparsable amount keeps the transfer invalid
			}

			if (!fromSelected && !toSelected) {
				showErrorById(
						R.string.AlertMessage_SelectToFrom,
						R.string.AlertTitle_Missing_Information);
			} else if (!fromSelected) {
				showErrorById(R.string.AlertMessage_SelectFrom,
						R.string.AlertTitle_Missing_Information);
			} else if (!toSelected) {
				showErrorById(
						R.string.AlertMessage_SelectTo,
						R.string.AlertTitle_Missing_Information);
			} else if (amount == null
					|| amount.equals("")
					|| (value < Float.parseFloat(AppUtils
							.getStringResource(R.string.transfer_min_amount)))) {
				showErrorDialog(
						AppUtils.getFormattedString(
								R.string.Invalid_ammount_filled,
								new Object[] {AppUtils.formatCurrency(AppUtils
										.getStringResource(R.string.transfer_min_amount))}),
						R.string.Dialog_Information_Title);
			} else {
				if (!checkAmountLimit(value)) {
					if (isSameAccount()) {
						showErrorById(R.string.Select_dif_account,
								R.string.Dialog_Information_Title);
					} else {
						rval = parsed;
					}
				}
			}
		}
		return rval;
	}

	/**
	 * @return the entered amount text
	 */
	@Override
	public final String getAmountText() {
		// The raw field text, currency symbol and separators included.
		return amountInput.getText().toString();
	}

	/**
	 * 
	 * creates animation for the from selected account.
	 * 
	 * @param position
	 */
	final void startFromDragAnimation(final int position) {

		// Snapshots the from cell and flies the image from the cell to the list row at `position`.
		// A row scrolled out of view is targeted at the nearest visible child, then moved
		// off-screen by `adjustDropPosition`. That call must come before `attachAnimator`, which
		// reads the `scrollZone` it sets. `TransferEnableCallback` is attached as the listener for
		// the end of the flight.
		View cell = fromDropLayout.findViewById(R.id.fromListItemCell);
		cell.setDrawingCacheEnabled(false);
		cell.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(cell.getDrawingCache());
		final ImageView view = new ImageView(AppUtils.getContext());
		view.setImageBitmap(cache);
		cell.setDrawingCacheEnabled(false);
		int index = getListRelativePosition(position);
		View listChild = accountList.getChildAt(index);
		int[] location = new int[2];
		listChild.getLocationOnScreen(location);
		location = adjustDropPosition(position, location);
		int[] toLocation = new int[2];

		fromDropLayout.getLocationOnScreen(toLocation);
		final AnchorPosition anchorPos = new AnchorPosition(view,
				toLocation[0], toLocation[1], location[0], location[1], false);
		final List<AnchorPosition> children = new ArrayList<AnchorPosition>();
		children.add(anchorPos);
		FragmentActivity context = getActivity();
		if (context != null) {
			fromAnimator = new FlyingViewAnimator(context, children, 0);
			attachAnimator(fromAnimator);

			fromAnimator.listener = new TransferEnableCallback(this);
			fromAnimator.start();
		}
	}

	/**
	 * 
	 * determines the zone from where the drop has happened and sets the x,y
	 * values for animation.
	 * 
	 * @param dropPosition
	 *            zone
	 * @param position
	 *            integer array
	 * @return position
	 */
	private int[] adjustDropPosition(final int dropPosition, final int[] position) {
		// Changes the passed array in place and also returns it. Above the visible rows the target
		// moves 50 px right and to y = -250, off the top. Below them it moves 50 px right and 400
		// px down, so (40, 900) becomes (90, 1300). Visible rows keep their location.
		final int first = accountList.getFirstVisiblePosition();
		final int last = accountList.getLastVisiblePosition();
		if (dropPosition < first) {
			scrollZone = 1;
		} else if (dropPosition > last) {
			scrollZone = 2;
		} else {
			scrollZone = 3;
		}

		switch (scrollZone) {
		case 1:
			position[0] = position[0] + 50;
			position[1] = -250;
			break;
		case 2:
			position[0] = position[0] + 50;
			position[1] = position[1] + 400;
			break;
		default:
			break;
		}

		return position;

	}

	/**
	 * 
	 * creates animation for the To account.
	 * 
	 * @param position
	 *            
	 */
	final void startToDragAnimation(final int position) {

		// Mirror of `startFromDragAnimation` for the to cell, using animator index 2 and
		// `TransferEnableCallbackAlt`.
		final View cell = toDropLayout.findViewById(R.id.toListItemCell);
		cell.setDrawingCacheEnabled(false);
		cell.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(cell.getDrawingCache());
		final ImageView view = new ImageView(AppUtils.getContext());
		view.setImageBitmap(cache);
		cell.setDrawingCacheEnabled(false);

		int index = getListRelativePosition(position);

		View listChild = accountList.getChildAt(index);

		int[] location = new int[2];
		listChild.getLocationOnScreen(location);
		location = adjustDropPosition(position, location);
		int[] toLocation = new int[2];
		toDropLayout.getLocationOnScreen(toLocation);
		final AnchorPosition anchorPos = new AnchorPosition(view,
				toLocation[0], toLocation[1], location[0], location[1], false);

		final List<AnchorPosition> children = new ArrayList<AnchorPosition>();

		children.add(anchorPos);
		FragmentActivity context = getActivity();
		if (context != null) {
			toAnimator = new FlyingViewAnimator(context, children, 2);
			attachAnimator(toAnimator);

			toAnimator.listener = new TransferEnableCallbackAlt(this);
			toAnimator.start();
		}
	}

	/**
	 * The layout is made visible even when the position has no account; it is only filled in when
	 * one is found. Each arrow shows whether the account can receive or send.
	 */
	final void bindAccountCell(final RelativeLayout parent,
			final int position) {

		parent.setVisibility(View.VISIBLE);

		final ImageView accountTo = (ImageView) parent
				.findViewById(R.id.img_leftToArrow);
		final ImageView accountFrom = (ImageView) parent
				.findViewById(R.id.img_rightFromArrow);

		final Account account = getAccountAt(position);

		if (account != null) {
			if (account.isTransferTo()) {
				accountTo.setVisibility(View.VISIBLE);
			} else {
				accountTo.setVisibility(View.INVISIBLE);
			}

			if (account.isTransferFrom()) {
				accountFrom.setVisibility(View.VISIBLE);
			} else {
				accountFrom.setVisibility(View.INVISIBLE);
			}

			// bind account info to layout
			AccountViewBinder mAccountViewBinder = AccountViewBinder
					.getInstance();
			AccountViewHolder accountHolder = new AccountViewHolder();
			mAccountViewBinder.bindLinkedAccount(parent, account,
					accountHolder);

		}

	}

	/**
	 * Called when an account is selected from the account grid.
	 * 
	 */
	@Override
	public void onItemClick(final AdapterView<?> adapter, final View view,
			final int position, final long id) {

		// Rows already chosen or on their way to a cell are ignored. A tap fills the from side
		// first when that side is free, the account can send with an available balance and no from
		// animation is pending; otherwise it fills the to side when the account can receive.
		// Example: with both sides empty, a tap on row 4 (able to do both) becomes the pending
		// from account, and a following tap on row 6 goes to the to side.
		if ( fromItemIndex == position || toItemIndex == position
				|| fromPendingPosition == position
				|| toPendingPosition == position) {
			return;
		}

		Account account = getAccountAt(position);
		AppSettingsDataContainer.getInstance();
		if (fromItemIndex == -1 && account != null && account.isTransferFrom()
				&& (AccountFilter.isBalanceAvailable(account,
						verifySourceFunds)) && (fromPendingPosition == -1)) {

			// The position is handed to the adapter at once, so the row shows as chosen while the
			// image flies. The animator is created here, but the follow-up work is posted to
			// `dragHandler` and runs on a later turn of the message queue.
			fromPendingPosition = position;
			accountAdapter.fromPosition = fromPendingPosition;

			int[] location = new int[2];
			view.getLocationOnScreen(location);

			View listItemLayout = view.findViewById(R.id.listitem_layout);
			listItemLayout.setDrawingCacheEnabled(false);
			listItemLayout.setDrawingCacheEnabled(true);
			Bitmap cache = Bitmap.createBitmap(listItemLayout
					.getDrawingCache());
			ImageView moving = new ImageView(AppUtils.getContext());
			moving.setImageBitmap(cache);
			listItemLayout.setDrawingCacheEnabled(false);

			int[] toLocation = new int[2];
			fromDropLayout.getLocationOnScreen(toLocation);
			final AnchorPosition anchorPos = new AnchorPosition(moving,
					location[0], location[1], toLocation[0], toLocation[1]
							+ dragYOffset, false);

			final List<AnchorPosition> children = new ArrayList<AnchorPosition>();
			children.add(anchorPos);

			FragmentActivity context = getActivity();
			if (context != null) {
				fromAnimator = new FlyingViewAnimator(context, children, 0);

				fromAnimator.listener = new ListItemStateCallback(this, position, view);
				dragHandler.post(new DelayedRefreshRunnable(this));
			}

		} else if (toItemIndex == -1 && account != null
				&& account.isTransferTo() && (toPendingPosition == -1)) {

			// Mirror of the from branch, with animator index 2 and the to cell as target.
			toPendingPosition = position;
			accountAdapter.toPosition = toPendingPosition;

			int[] location = new int[2];
			view.getLocationOnScreen(location);

			View listItemLayout = view.findViewById(R.id.listitem_layout);
			listItemLayout.setDrawingCacheEnabled(false);
			listItemLayout.setDrawingCacheEnabled(true);
			Bitmap cache = Bitmap.createBitmap(listItemLayout
					.getDrawingCache());
			ImageView moving = new ImageView(AppUtils.getContext());
			moving.setImageBitmap(cache);
			listItemLayout.setDrawingCacheEnabled(false);

			int[] toLocation = new int[2];
			toDropLayout.getLocationOnScreen(toLocation);
			final AnchorPosition anchorPos = new AnchorPosition(moving,
					location[0], location[1], toLocation[0], toLocation[1]
							+ dragYOffset, false);

			final List<AnchorPosition> children = new ArrayList<AnchorPosition>();
			children.add(anchorPos);

			FragmentActivity context = getActivity();
			if (context != null) {
				toAnimator = new FlyingViewAnimator(context, children, 2);

				toAnimator.listener = new ListItemStateCallbackAlt(this, position,
						view);
				dragHandler.post(new TransferRefreshRunnable(this));
			}
		}
	}

	final Account getAccountAt(final int position) {
		// Returns null for -1 or any out-of-range position, so callers can pass an empty-cell
		// index directly.
		if (accounts != null && position >= 0 && position < accounts.size()) {
			return accounts.get(position);
		} else {
			return null;
		}
	}

	// the exchange icon is shown only when both selected accounts can swap roles.
	final void updateExchangeIcon() {
		// Uses `canExchange`, so it depends on both current indices.
		if (canExchange()) {
			exchangeIcon.setVisibility(View.VISIBLE);
		} else {
			exchangeIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A swap needs the current destination to be able to send and the current source to be able to
	 * receive. Example: savings to checking, with both accounts able to send and receive, gives
	 * true; a receive-only loan as destination gives false. Either empty cell gives false.
	 */
	final boolean canExchange() {
		final Account selectedTo = getAccountAt(toItemIndex);
		final Account selectedFrom = getAccountAt(fromItemIndex);
		boolean a = selectedTo == null ? false : selectedTo.isTransferFrom();
		boolean b = selectedFrom == null ? false : selectedFrom.isTransferTo();
		return a && b;
	}

	// checks if both the from and to accounts are same
	@Override
	public final boolean isSameAccount() {
		// Two empty cells also compare equal (-1 == -1), but `validateTransfer` checks the
		// selections before it calls this.
		return toItemIndex == fromItemIndex;
	}

	final void loadToAccount() {
		// The overpayment row is hidden first and shown again only for an eligible loan. Each new
		// destination resets the overpayment type to REGULAR and records its account type for the
		// overpayment dialog. A blank nickname falls back to the description.
		setPayTypeVisible(false);
		final Account account = getAccountAt(toItemIndex);
		if (account != null) {
			toAccountId = account.getAcctIdentifier();
			toAccountName = account.getNickName();
			if (toAccountName == null || toAccountName.trim().length() <= 0) {
				toAccountName = account.getDescription();
			}
			toAccountNumber = account.getDisplayAccNumber();
			toDropLayout.setHandleDrag(true);
			selectedToAccountType = account.getFiAccountType();
			overpaymentType = TransferType.REGULAR;
			if("LOAN".equalsIgnoreCase(account.getCategory())){
				setPayTypeVisible(LoanOverpaymentTypes.isOverpaymentEligible(account));
			}
		}
	}

	final void loadFromAccount() {

		// Copies the source's name, number and both balances into the fields used by the popups
		// and the request. As with the destination, a blank nickname falls back to the
		// description.
		final Account account = getAccountAt(fromItemIndex);
		if (account != null) {
			fromAccountId = account.getAcctIdentifier();
			fromAccountName = account.getNickName();
			if (fromAccountName == null || fromAccountName.trim().length() <= 0) {
				fromAccountName = account.getDescription();
			}
			fromAccountNumber = account.getDisplayAccNumber();
			fromAvailableBalance = account.getAvailableBalance();
			fromCurrentBalance = account.getCurrentBalance();
			fromDropLayout.setHandleDrag(true);
		}
	}

	/**
	 * Any level other than 0, 1 or 2 gives -1, meaning no background.
	 */
	private static int getCellBackground(final int position) {
		int id = -1;
		switch (position) {
		case 0:
			id = R.drawable.xml_tab_trans_background_rect;
			break;
		case 1:
			id = R.drawable.xml_tab_background_rect;
			break;
		case 2:
			id = R.drawable.xml_tab_holo_background_rect;
			break;
		}
		return id;
	}

	private static void applyCellBackground(final int position, final View layout) {
		// The level is cached in the view's tag, so the same drawable is not set twice. Levels
		// that map to -1 leave the cell unchanged.
		if (layout.getTag() == null
				|| ((Integer) layout.getTag()).intValue() != position) {
			if (getCellBackground(position) != -1) {
				layout.setBackgroundResource(getCellBackground(position));
				layout.setTag(Integer.valueOf(position));
			}
		}
	}

	// a y of -1 checks only the horizontal bounds
	static boolean isPointInView(final float x, final float y, final View dragView) {
		// Edges are exclusive. Example: a view at (100, 200) sized 50x40 contains (120, 210), but
		// not (100, 210); (120, -1) is inside because only x is checked.
		boolean retVal = false;
		int locations[] = new int[2];
		dragView.getLocationOnScreen(locations);
		int viewX = locations[0];
		int viewY = locations[1];

		if (y != -1) {
			retVal = ((x > viewX) && (x < (viewX + dragView.getWidth())) && (y > viewY) && (y < (viewY + dragView
					.getHeight())));
		} else {
			retVal = (x > viewX && x < (viewX + dragView.getWidth()));
		}
		return retVal;
	}

	/**
	 * Recomputes the from, to and list drop zones from the current layout.
	 */
	static void updateDropZones(final TransferFragmentTab tab) {
		// Needs a completed layout, because each method reads screen positions and sizes.
		tab.updateFromDropZone();
		tab.updateToDropZone();
		tab.updateListDropZone();
	}

	/**
	 * Screen bounds of the view. Example: a view at (10, 20) sized 100x50 gives (10, 20, 110, 70).
	 */
	static Rect getScreenBounds(final View view) {
		final int[] locations = new int[2];
		final Rect retVal = new Rect();
		view.getLocationOnScreen(locations);
		retVal.set(locations[0], locations[1], locations[0] + view.getWidth(),
				locations[1] + view.getHeight());
		return retVal;
	}

	@Override
	public boolean onLongClick(final View view) {

		switch (view.getId()) {
		case R.id.cell_from_Layout:
			if (fromItemIndex != -1) {
				fromDragHandler.startDrag(view);
			}
			break;
		case R.id.cell_to_Layout:
			if (toItemIndex != -1) {
				toDragHandler.startDrag(view);
			}
			break;
		}
		return false;
	}

	/**
	 * Undoes `disableDragging`: cells, exchange icon, cancel action, transfer button and list
	 * scroll are all enabled again.
	 */
	final void enableAll() {
		AppUtils.checkLoggingEnabled();
		toDropLayout.setEnabled(true);
		fromDropLayout.setEnabled(true);
		enableExchange();
		exchangeIcon.setEnabled(true);
		if (listener != null) {
			listener.setCancelEnabled(true);
		}
		enableTransferButton();
		accountList.setScrollEnabled(true);
	}

	/**
	 * Locks every control that could change the selection while an animation or request is
	 * running.
	 */
	final void disableDragging() {
		AppUtils.checkLoggingEnabled();
		toDropLayout.setEnabled(false);
		fromDropLayout.setEnabled(false);
		disableExchange();
		exchangeIcon.setEnabled(false);
		if (listener != null) {
			listener.setCancelEnabled(false);
		}
		disableTransferButton();
		accountList.setScrollEnabled(false);
	}

	final void disableExchange() {
		exchangeIcon.setEnabled(false);
	}

	final void enableExchange() {
		exchangeIcon.setEnabled(true);
	}

	final void disableTransferButton() {
		transferButton.setEnabled(false);
	}

	final void enableTransferButton() {
		transferButton.setEnabled(true);
	}

	/**
	 * Example: "1234" becomes "(1234)"; null or "" becomes "".
	 */
	private static String wrapInParens(final String account) {
		final StringBuffer sb = new StringBuffer();
		if (account != null && !account.equals("")) {
			sb.append('(');
			sb.append(account);
			sb.append(')');
		}
		return sb.toString();
	}

	@Override
	public final void onDialogResult(final int resultId) {
		enableAll();
		dismissPopup();
		super.onDialogResult(resultId);
	}

	final void dismissPopup() {
		// Acts only while a popup is showing. It resets all popup state, so the next `showPopup`
		// inflates a new view and builds a new window.
		if (popupId != 0 && popup != null) {
			popup.dismiss();
			popupId = 0;
			popup = null;
			popupView = null;
			popupFlipper = null;
			animatePopup = false;
			popupPending = false;
		}
	}

	private void showPopup() {
		// The popup content is inflated once and reused. The window uses -1 (match parent) for
		// both sizes and takes focus. A popup restored from saved state is shown from a layout
		// listener, because the container may not be laid out yet.
		if (popupId != 0) {
			if (popupView == null) {
				LayoutInflater layoutInflater = LayoutInflater
						.from(getContext());
				popupView = layoutInflater.inflate(
						R.layout.transfer_popovers, null);
				popupFlipper = (ViewFlipper) popupView
						.findViewById(R.id.viewswitcher);
			}
			View pView = popupView;

			if (popup == null) {
				popup = new PopupWindow(pView, -1, -1, true);
				final View container = findViewSafe(R.id.transferParent_Layout);

				if (popupPending) {
					container.getViewTreeObserver()
							.addOnGlobalLayoutListener(
									new TransferPopupLayoutListener(this,
											container));
				} else {
					popup.showAtLocation(container, Gravity.CENTER, 0, 0);
				}
			}

			// The confirmation view lists both accounts and the amount, with the type row enabled.
			// Its two buttons get the listeners that continue or leave the flow.
			if (popupId == confirmPopupId) {
				final View confirmView = popupView.findViewById(R.id.transferConfirmationPopup);
				populatePopupDetails(confirmView, true);
				final Button confirm = (Button) confirmView
						.findViewById(R.id.btn_Transfer);
				final Button cancel = (Button) confirmView.findViewById(R.id.btn_Cancel);
				confirm.setOnClickListener(new TransferPayoffClickListener(this));
				cancel.setOnClickListener(new TransferApplyClickListener(this));
			} else if (popupId == successPopupId) {
				final FISpecificConfiguration fiSpecificConfiguration = FiConfigLookup
						.getFiConfiguration(FISpecificConfiguration.class);
				// With ratings enabled the rater is pointed at this fragment and its activity, so
				// it can later raise its dialog through `onDialogReady`.
				if (fiSpecificConfiguration.getAppRatings().isEnabled()) {
					AppRater rater = AppRater.getInstance(context);
					rater.listener = this;
					AppRater.getInstance(context).activityContext = getActivity();
				}
				final View successView = popupView.findViewById(R.id.transferSuccessPopUp);
				populatePopupDetails(successView, false);
				final TextView date = (TextView) successView.findViewById(R.id.Txt_Date);
				final TextView description = (TextView) successView.findViewById(R.id.Txt_confirmation_line1);
				final TextView message = (TextView) successView.findViewById(R.id.txt_transferinfo);
				final Date localDate = new Date();
				date.setText(new SimpleDateFormat("MM/dd/yyyy",
						Locale.US).format(localDate));
				final TransferConfiguration tc = UserConfigLookup
						.getUserConfiguration(TransferConfiguration.class);
				final String success = tc.getSuccessMessage().getString();
				// A configured success message replaces the layout's text only when it is not
				// empty.
				if (!TextUtils.isEmpty(success)) {
					message.setText(success);
				}
				description
						.setText(((TransferDetailDataContainer) AppState
								.getInstance()
								.getDataContainer(
										TransferDetailDataContainer.class.getName()))
										.getMessage());
				final Button btnclose = (Button) successView.findViewById(R.id.btn_close);

				btnclose.setOnClickListener(new TransferResetClickListener(
						this));
				// The fade is used only when the popup was opened by a finished request; a
				// restored popup appears without animation.
				if (animatePopup) {
					// fade in
					final Animation in = AnimationUtils.loadAnimation(
							getContext(), R.anim.activity_fade_in);
					popupFlipper.setInAnimation(in);
					final Animation out = AnimationUtils.loadAnimation(
							getContext(), R.anim.activity_fade_out);
					popupFlipper.setOutAnimation(out);
				} else {
					// reset
					popupFlipper.setAnimation(null);
					popupFlipper.clearAnimation();
				}
				animatePopup = false;
				// Jumps straight to the success view, whichever child is shown.
				popupFlipper.setDisplayedChild(popupFlipper
						.indexOfChild(successView));
			} else if (popupId == modifiedPopupId) {
				final View modifiedView = popupView
						.findViewById(R.id.transferModifiedPopup);
				TextView title = (TextView) modifiedView.findViewById(R.id.txt_everything_correct);
				title.setText(R.string.payoff_confirmation_title);
				final TransferDetailDataContainer mTransferDetails = (TransferDetailDataContainer) AppState
						.getInstance()
						.getDataContainer(TransferDetailDataContainer.class.getName());
				final String requestedAmount = AppUtils
						.formatCurrency(amount);
				payOffAmount = AppUtils
						.formatCurrency(mTransferDetails.getToAcctPayOffAmount());
				// A PAYOFF type uses the payoff wording; every other type uses the paydown
				// wording. Both insert the requested amount and the returned payoff amount.
				final String message = overpaymentType == TransferType.PAYOFF ? AppUtils
						.getFormattedString(
								R.string.payoff_confirmation_message,
								new Object[] {requestedAmount, payOffAmount})
						: AppUtils.getFormattedString(
								R.string.paydown_confirmation_message,
								new Object[] {requestedAmount, payOffAmount});
				final TextView description = (TextView) modifiedView
						.findViewById(R.id.txt_transfer_modified_message);
				description.setText(message);
				final Button keepButton = (Button) modifiedView
						.findViewById(R.id.btn_Transfer);
				final Button modeButton = (Button) modifiedView
						.findViewById(R.id.btn_Cancel);
				keepButton.setOnClickListener(new TransferModeClickListener(
						this));
				modeButton
						.setOnClickListener(new TransferRefreshClickListener(
								this));
				if (animatePopup) {
					// fade in
					final Animation in = AnimationUtils.loadAnimation(
							getContext(), R.anim.activity_fade_in);
					popupFlipper.setInAnimation(in);
					final Animation out = AnimationUtils.loadAnimation(
							getContext(), R.anim.activity_fade_out);
					popupFlipper.setOutAnimation(out);
				} else {
					// reset
					popupFlipper.setAnimation(null);
					popupFlipper.clearAnimation();
				}
				animatePopup = false;
				// `showNext` moves one child forward from the one shown, so the modified view must
				// come right after it in the flipper.
				popupFlipper.showNext();
			}
		}
	}

	private void populatePopupDetails(final View popupToPopulate,
			final boolean withComment) {
		// The local `amount` is a TextView and hides the field, hence `this.amount`. When no
		// amount was stored yet it is taken from the input, stripped of currency symbol and
		// commas.
		final TextView fromName = (TextView) popupToPopulate
				.findViewById(R.id.Txt_DialogFrom);
		final TextView toAccNumber = (TextView) popupToPopulate
				.findViewById(R.id.txt_toAccNumber);
		final TextView fromAccNumber = (TextView) popupToPopulate
				.findViewById(R.id.txt_fromAccNumber);
		final TextView toName = (TextView) popupToPopulate
				.findViewById(R.id.Txt_DialogTo);
		final TextView amount = (TextView) popupToPopulate
				.findViewById(R.id.Txt_DialogAmount);
		fromName.setText(fromAccountName);
		toAccNumber.setText(wrapInParens(toAccountNumber));
		fromAccNumber.setText(wrapInParens(fromAccountNumber));
		toName.setText(toAccountName);
		String cs = AppUtils.getCurrencySymbol();
		if (this.amount == null) {
			this.amount = amountInput
					.getText()
					.toString()
					.replace(cs, "")
					.replace(",", "").trim();
		}
		amount.setText(AppUtils.formatCurrency(this.amount));
		// The type row appears only on the confirmation popup, when the destination has a payoff
		// amount that does not format to the same text as "0.00" and the user configuration does
		// not suppress `payOffAmount`.
		if (withComment) {
			boolean isUserConfigHasPayOffAmount = UserConfigLookup
					.getUserConfiguration(AccountsConfiguration.class)
					.getSuppressedFields().contains(
							"payOffAmount");
			Account account = getAccountAt(toItemIndex);
			if (account != null
					&& !TextUtils.isEmpty(account.getPayOffAmount())) {
				String formattedAcPayOff = AppUtils.formatCurrency(account
						.getPayOffAmount());
				String formattedZeroAmt = AppUtils
						.formatCurrency("0.00");
				if (!formattedAcPayOff.equals(formattedZeroAmt)
						&& !isUserConfigHasPayOffAmount) {
					final View type = popupToPopulate
							.findViewById(R.id.txt_type);
					type.setVisibility(View.VISIBLE);
					final TextView typeValue = (TextView) popupToPopulate
							.findViewById(R.id.Txt_DialogType);
					typeValue.setText(overpaymentType.toString());
					typeValue.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected final Dialog createDialog(final int id) {
		Dialog dialog = null;
		if (id == 1) {
			dialog = AppRater.getInstance(context).dialog;
		} else if (id == noAccountsDialogId) {
			buildNoAccountDialog();
			dialog = buildNoAccountDialog();
		} else {
			dialog = super.createDialog(id);
		}
		return dialog;
	}


	@Override
	public final void onDialogReady() {
		// Asks the host for dialog id 1, which `createDialog` maps to the rater's dialog.
		requestHostAction(1);
	}

	@Override
	public void onDestroy() {
		// A rater dialog still waiting is cancelled so it is not shown after this fragment is
		// gone.
		final FISpecificConfiguration fiSpecificConfiguration = FiConfigLookup
				.getFiConfiguration(FISpecificConfiguration.class);
		if (fiSpecificConfiguration.getAppRatings().isEnabled()) {
			AppRater.getInstance(context).cancelPendingDialog();
		}
		super.onDestroy();
	}

	@Override
	public final void onSelectionChanged(final boolean available) {
		if (available && !TransferFragmentTab.selectionMade) {
			TransferFragmentTab.selectionMade = true;
			if (listener != null) {
				listener.setCancelVisible(selectionMade);
			}
		}
	}

	// only a drop below the visible list rows is animated inside the sliding layout
	private void attachAnimator( final FlyingViewAnimator anim) {
		// Only `scrollZone` 2 passes this test. The animation is then limited to the sliding
		// layout, whose id depends on orientation.
		if (getActivity() != null && scrollZone != 1 && scrollZone != 3 && scrollZone == 2) {
			if (AppUtils.isLandscape()) {
				View view = getActivity().findViewById(R.id.rel_layout1);
				anim.setBoundsView(view);
			} else {
				View view = getActivity().findViewById(R.id.slider_layout);
				anim.setBoundsView(view);
			}
		}
	}

	/**
	 * Handles the finished request: refreshes the accounts, shows the modified
	 * payoff popup or the success popup.
	 * 
	 */
	@Override
	public final void onPendingRefresh() {
		// amount must be set before a pending request finishes. It is stripped again so it
		// compares equal to the payoff amount string.
		amount = amount
				.replace(AppUtils.getCurrencySymbol(), "")
				.replace(",", "").trim();
		TransferDetailDataContainer container = (TransferDetailDataContainer) AppState
				.getInstance().getDataContainer(
						TransferDetailDataContainer.class.getName());

		// Request 1002 rebuilds the filtered accounts and the adapter, clears the update flag,
		// records a rater event and reloads the transaction cache. Request 1045 compares the
		// returned payoff amount with the stripped amount: "1000.00" against "1000.00" submits at
		// once, while "987.65" replaces the amount and shows the modified popup. A missing payoff
		// amount closes the popup and shows a server error. Every other request sets the update
		// flag and shows the success popup.
		int pendingRequest = AppState.getInstance().pendingRequest;
		switch (pendingRequest) {
		case 1002:
			final AccountDetailsDataContainer dataContainer = (AccountDetailsDataContainer) AppState
			.getInstance().getDataContainer(
					AccountDetailsDataContainer.class.getName());

			if (dataContainer != null) {
				accounts = filterTransferAccounts(getAccountList(dataContainer));
				AppState.getInstance();
				AppState.isDisplayRegDDEnabled();
				accountAdapter = new TransferAccountAdapter(getContext(),
						accounts);
				accountList.setAdapter(accountAdapter);
				accountAdapter.notifyDataSetChanged();
				PreferenceStore.putBoolean("updateAcc", false);
				final FISpecificConfiguration fiSpecificConfiguration = FiConfigLookup
						.getFiConfiguration(FISpecificConfiguration.class);
				if (fiSpecificConfiguration.getAppRatings().isEnabled()) {
					AppRater.getInstance(context).registerEvent(
							"EVENT_TRANSFER",
							-1);
					AppRater.getInstance(context).recordEvent(
							"EVENT_TRANSFER");
				}
			}
			TransactionCache.getInstance().clear();
			TransactionCache.getInstance().load();
			break;
		case 1045:
			if (container != null && !TextUtils.isEmpty(container.getToAcctPayOffAmount())
					&& !container.getToAcctPayOffAmount().equals(amount)) {
				amountInput.reset();
				amountInput.setAmount(container.getToAcctPayOffAmount(), false);
				popupId = modifiedPopupId;
				animatePopup = true;
				showPopup();
			} else if (container != null && !TextUtils.isEmpty(container.getToAcctPayOffAmount())
					&& container.getToAcctPayOffAmount().equals(amount)) {
				submitTransfer(false);
			} else {
				dismissPopup();
				showErrorById(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
			}
			break;
		default:
			PreferenceStore.putBoolean("updateAcc", true);
			popupId = successPopupId;
			animatePopup = true;
			showPopup();
			break;
		}
	}

	@Override
	public final boolean canShowPendingError() {
		boolean canShow;
		switch (AppState.getInstance().pendingRequest) {
		case 1002:
			canShow = false;
			break;
		default:
			canShow = super.canShowPendingError();
		}
		return canShow;
	}

	/**
	 * Requests the account details of the current customer.
	 * 
	 */
	@Override
	public final void requestAccountDetails() {
		// The institution id comes from a string resource and the customer id from the session's
		// username.
		AccountDetailsInfoObj accountDetailsInfo = new AccountDetailsInfoObj();
		accountDetailsInfo.setFIID(AppUtils
				.getStringResource(R.string.fiid));
		AppState state = AppState.getInstance();
		accountDetailsInfo.setFICustomerId(state.username);
		startRequest(accountDetailsInfo);
	}

	/**
	 * Action item changes need no reaction on this screen.
	 */
	@Override
	public final void onActionItemChanged(final int actionId) {
	}

	@Override
	public final boolean onActionItemSelected(final int actionId) {
		boolean handled = false;
		if (R.id.cancel_actionview == actionId) {
			handled = true;
			AppUtils.checkLoggingEnabled();
			cancelSelection();
		}
		return handled;
	}

	@Override
	public final boolean onActionViewItemSelected(final int layoutId) {
		// Same as `onActionItemSelected`, for the cancel action shown as a layout.
		boolean handled = false;
		if (R.id.layout_cancel_actionview == layoutId) {
			handled = true;
			AppUtils.checkLoggingEnabled();
			cancelSelection();
		}
		return handled;
	}

	/**
	 * Shows the selected transfer type.
	 */
	final void showTransferType() {
		// Needs a non-null `overpaymentType`, which `loadToAccount` or the saved state provides.
		final TextView typeInput = findViewSafe(R.id.tr_transfer_type_input);
		typeInput.setVisibility(View.VISIBLE);
		typeInput.setText(overpaymentType.toString());
	}

	/**
	 * Besides changing visibility, it records `showOverpaymentRow`, which `onSaveInstanceState`
	 * stores.
	 */
	private void setPayTypeVisible(boolean visible) {
		if (visible) {
			findViewSafe(R.id.placeholderIcon).setVisibility(View.VISIBLE);
			findViewSafe(R.id.transfer_type).setVisibility(View.VISIBLE);
			findViewSafe(R.id.typeAccountCellBackGround).setVisibility(View.VISIBLE);
			showTransferType();
			showOverpaymentRow = true;
		} else {
			findViewSafe(R.id.placeholderIcon).setVisibility(View.GONE);
			findViewSafe(R.id.transfer_type).setVisibility(View.GONE);
			TextView typeInput = findViewSafe(R.id.tr_transfer_type_input);
			typeInput.setVisibility(View.GONE);
			findViewSafe(R.id.typeAccountCellBackGround).setVisibility(View.GONE);
			showOverpaymentRow = false;
		}
	}

	/**
	 * Submits the transfer when the payoff confirmation event arrives.
	 */
	@Override
	@Subscribe
	public void onTransferConfirmationClick(
			TransferPayoffConfirmationEvent transferPayoffConfirmationEvent) {
		// Delivered through the event bus. The form is validated again, and the transfer is
		// submitted with true for LOC_PAYDOWN and PAYOFF and with false for any other type.
		boolean validChain = validateTransfer();
		if (validChain) {
			if ((overpaymentType == TransferType.LOC_PAYDOWN || overpaymentType == TransferType.PAYOFF)) {
				submitTransfer(true);
			} else {
				submitTransfer(false);
			}
		}
	}

}
