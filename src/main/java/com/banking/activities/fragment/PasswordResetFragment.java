/*
 * Runs the password reset screen. It loads the password validators from the credential
 * configuration and shows one checkmark row for each labeled rule. As either password field
 * changes, it re-checks both fields to decide whether the confirm button is enabled. When the
 * configuration or its validators are missing, onResume starts UnSecuredConfigService once, and
 * onConfigResult later rebuilds the rules and re-runs every check. Field text and the once-only
 * flag survive recreation through the saved state. Backing out asks for confirmation, and an
 * ExitToLoginScreenEvent, which both dialogs here are given, is handled by onCancelPasswordReset,
 * which opens LoginActivity.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.LoginActivity;
import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.activities.fragment.dialog.ConfirmationDialog;
import com.banking.listeners.ResponseListener;
import com.banking.listeners.PasswordResetListener;
import com.banking.config.FiConfigLookup;
import com.banking.controller.IFSApplication;
import com.banking.events.ExitToLoginScreenEvent;
import com.banking.model.JSON.LocalizationLabel;
import com.banking.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.model.JSON.fiConfiguration.CredentialConfiguration.PasswordValidator;
import com.banking.services.UnSecuredConfigService;
import com.banking.session2.AppState;
import com.banking.utils.AppLaunchTime;
import com.banking.utils.AppUtils;
import com.banking.utils.SecureLoginManager;
import com.squareup.otto.Subscribe;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PasswordResetFragment extends BaseActivityFragment implements PasswordResetListener, ResponseListener
{
    EditText newPasswordField;
    /**
     * Every validator from the credential configuration, including ones whose pattern does not
     * compile. It stays null until a configuration is found, so its null state is what onResume
     * tests to decide whether the service must be started.
     */
    List<PasswordValidator> passwordValidators;
    /**
     * The validators whose pattern compiles and whose label text is non-empty, in the same order
     * as the checkmark views added to passwordRulesLayout. The update methods rely on entry i of
     * this list matching child i of that layout. Null means no rules were loaded, and
     * updateConfirmState then enables confirm on matching fields alone.
     */
    List<PasswordValidator> labeledValidators;
    LinearLayout passwordRulesLayout;
    /**
     * True only when the text last checked by updateNewPasswordRules matched every labeled rule.
     * confirmationRulesMet holds the same result for the confirmation field, and
     * updateConfirmState needs both.
     */
    private boolean newPasswordRulesMet = false;
    private boolean confirmationRulesMet = false;
    TextView passwordMismatchView;
    private EditText confirmationField;
    private Button confirmButton;
    private CredentialConfiguration credentialConfiguration;

    /**
     * Ensures the unsecured config service is started at most once per screen. It is saved and
     * restored with the instance state, so recreating the fragment does not start the service
     * again.
     */
    private boolean unsecureConfigCalled = false;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        notifyHostEvent(0);

        //keep the soft keyboard hidden when the screen opens
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        final LayoutInflater customInflater = cloneInflaterWithFactory(inflater);

        contentView = customInflater.inflate(R.layout.password_reset_fragment, null);

        newPasswordField = (EditText) contentView.findViewById(R.id.input_new_password);
        newPasswordField.addTextChangedListener(new PasswordResetNewPasswordWatcher(this));
        newPasswordField.addTextChangedListener(createRulesWatcher());

        confirmationField = (EditText) contentView.findViewById(R.id.input_new_password_confirmation);
        confirmationField.addTextChangedListener(new PasswordResetConfirmPasswordWatcher(this));
        confirmationField.addTextChangedListener(createRulesWatcher());

        final Button cancelButton = (Button) contentView.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new PasswordResetClickListener(this));

        confirmButton = (Button) contentView.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(new PasswordResetSubmitListener(this));
        passwordRulesLayout = (LinearLayout) contentView.findViewById(R.id.passwordRules);
        passwordMismatchView = (TextView) contentView.findViewById(R.id.password_mismatch);

        // Load the password rules for first time.
        loadPasswordRules();

        // When rotating screen restore the current state of the password rules and whether the unsecure config service was already called.
        if (savedInstanceState != null) {

            // Keys match those written in onSaveInstanceState. The restored flag must be in place
            // before onResume runs its check.
            newPasswordField.setText(savedInstanceState.getString("PASSWORD_FIELD_KEY"));
            confirmationField.setText(savedInstanceState.getString("PASSWORD_FIELD_CONFIRMATION_KEY"));
            unsecureConfigCalled = savedInstanceState.getBoolean("UNSECURE_CONFIG_CALL_KEY");

            // Rule state itself is not saved, so both rule checks and the confirm check are re-run
            // on the restored text to rebuild the checkmarks and the button state.
            updateNewPasswordRules(newPasswordField.getText().toString());
            updateConfirmationRules(confirmationField.getText().toString());
            updateConfirmState();
        }
        return contentView;
    }

    @Override
    public void onResume()
    {
        // register the listener
        AppUtils.getClient().register(this);
        super.onResume();

        // If FICONfig is not loaded correctly and the unsecure config call weren't called once.
        if ((credentialConfiguration == null || passwordValidators == null) && !unsecureConfigCalled) {

            AppUtils.checkLoggingEnabled();
            // Stores this fragment in AppState under the launch time value before the service is
            // started.
            AppState.getInstance().putResponse(AppLaunchTime.launchTimeMillis, this);

            // Set before the service starts, so later onResume calls skip this block even while
            // the configuration is still missing.
            unsecureConfigCalled = true;
            // Host dialog 102 stays up until onConfigResult removes it.
            requestHostAction(102);
            final Intent unsecIntent = new Intent(context, UnSecuredConfigService.class);
            startBackgroundService(unsecIntent);
        }

    }

    private void loadPasswordRules()
    {
        // Setting up current password rules and assign each rules to a TextView (checkmark) and the validators list.
        credentialConfiguration = FiConfigLookup.getFiConfiguration(CredentialConfiguration.class);

        // A missing configuration leaves passwordValidators unchanged, so on first load it stays
        // null and no rule views are built.
        if (credentialConfiguration != null) {
            passwordValidators = credentialConfiguration.getPassword().getPasswordValidators();
        }

        // If password validators is not null (on creation) then create a text view per each validator and associate the list with a label.
        if (passwordValidators != null) {
            labeledValidators = new ArrayList<>();
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            for (int i = 0; i < passwordValidators.size(); i++) {
                // If password conform to Java regex pattern matching.
                try {
                    // The pattern is compiled here only to test it. A PatternSyntaxException drops
                    // the rule, so the recompiling in the update methods cannot throw for any rule
                    // in labeledValidators.
                    Pattern.compile(passwordValidators.get(i).getPattern());
                    // Add valid rules to a list which include a label to show to the user.
                    if (!passwordValidators.get(i).getLabel().getString().isEmpty()) {
                        // Rules with an empty label are valid, but they are neither shown nor
                        // checked, so they never block the confirm button.
                        labeledValidators.add(passwordValidators.get(i));
                    }
                }
                catch (PatternSyntaxException e) {
                    // A rule with an invalid pattern is skipped.
                    new StringBuilder("RegEx Pattern Error - ").append(passwordValidators.get(i).getPattern());
                    AppUtils.checkLoggingEnabled();
                    new StringBuilder("Exception - ").append(e.toString());
                    AppUtils.checkLoggingEnabled();
                }
            }

            // set up each validator a label in a new TextView.
            if (labeledValidators != null) {
                TextView currentView;
                // Views are appended in labeledValidators order, each starting with the off
                // checkmark. The content description uses the label for the app locale, while the
                // visible text uses getString.
                for (int i = 0; i < labeledValidators.size(); i++) {
                    currentView = new TextView(getActivity());
                    LocalizationLabel label = labeledValidators.get(i).getLabel();
                    currentView.setText(label.getString());
                    currentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_off, 0, 0, 0);
                    currentView.setCompoundDrawablePadding(10);
                    currentView.setContentDescription(label.getStringForLocale(IFSApplication.getLocale()));
                    currentView.setLayoutParams(params);
                    passwordRulesLayout.addView(currentView);
                }
                // The rules area is made visible only when at least one labeled rule produced a
                // view.
                if (passwordRulesLayout.getChildCount()>0) {
                    passwordRulesLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final void onConfigResult(final Message message)
    {
        AppUtils.checkLoggingEnabled();
        // Closes dialog 102 opened in onResume, then builds the rule views from the configuration
        // now available. It re-runs every check so that text typed while loading is judged against
        // the new rules.
        removeHostDialog(102);
        loadPasswordRules();
        updateNewPasswordRules(newPasswordField.getText().toString());
        updateConfirmationRules(confirmationField.getText().toString());
        updateConfirmState();
    }

    @Override
    public void onPause()
    {
        // un-register the listener
        AppUtils.getClient().unregister(this);
        super.onPause();
    }

    @Override
    protected final boolean onBackKeyPressed()
    {
        // Both back paths show the exit dialog and return true, so the back press is consumed and
        // the screen stays until the user answers.
        showExitConfirmation();
        return true;
    }

    @Override
    public final boolean handleBackKey()
    {
        showExitConfirmation();
        return true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putString("PASSWORD_FIELD_KEY", newPasswordField.getText().toString());
        outState.putString("PASSWORD_FIELD_CONFIRMATION_KEY", confirmationField.getText().toString());
        outState.putBoolean("UNSECURE_CONFIG_CALL_KEY", unsecureConfigCalled);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks the new password against each labeled rule with Matcher.find, so a rule passes when
     * its pattern matches anywhere in the text, not the whole text. Example: with rules [0-9] and
     * .{8,}, the text abc1 finds a digit but not eight characters, so row one shows checkmark_on,
     * row two checkmark_off, and newPasswordRulesMet ends false.
     */
    void updateNewPasswordRules(final CharSequence s) {
        if (labeledValidators != null) {
            // Starts true and is cleared by any failing rule, so an empty rule list leaves it
            // true.
            newPasswordRulesMet = true;
            for (int i = 0; i < labeledValidators.size(); i++) {
                final TextView currentView = (TextView) passwordRulesLayout.getChildAt(i);
                Pattern pattern = Pattern.compile(labeledValidators.get(i).getPattern());
                Matcher matcher = pattern.matcher(s.toString());
                if (matcher.find()) {
                    currentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_on, 0, 0, 0);
                }
                else {
                    newPasswordRulesMet = false;
                    currentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_off, 0, 0, 0);
                }
            }
        }
    }

    /**
     * Runs the same checks as updateNewPasswordRules on the confirmation text. It only sets
     * confirmationRulesMet and touches no views, since the checkmark rows reflect the new password
     * field.
     */
    void updateConfirmationRules(final CharSequence s) {
        if (labeledValidators != null) {
            confirmationRulesMet = true;
            for (int i = 0; i < labeledValidators.size(); i++) {
                Pattern pattern = Pattern.compile(labeledValidators.get(i).getPattern());
                Matcher matcher = pattern.matcher(s.toString());
                if (!matcher.find()) {
                    confirmationRulesMet = false;
                }
            }
        }
    }

    private TextWatcher createRulesWatcher() {
        return new RulesTextWatcher(this);
    }

    /**
     * Confirm is enabled only when the new password is non-empty, equals the confirmation exactly,
     * and both rule flags are true. It is also enabled when labeledValidators is null. Example:
     * both fields hold abc1 but one rule fails, so the mismatch row shows checkmark_on while the
     * button stays disabled.
     */
    final void updateConfirmState() {
        if (TextUtils.isEmpty(newPasswordField.getText().toString())
            || !newPasswordField.getText().toString().equals(confirmationField.getText().toString()) ) {
            confirmButton.setEnabled(false);
            passwordMismatchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_off, 0, 0, 0);
            newPasswordField.performClick();
        }
        else {
            passwordMismatchView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checkmark_on, 0, 0, 0);
            if ((newPasswordRulesMet && confirmationRulesMet)||labeledValidators==null) {
                confirmButton.setEnabled(true);
            }
            else {
                confirmButton.setEnabled(false);
            }
        }
    }

    @Override
    public final void onPendingRefresh() {
        // The vault is rekeyed with the text of the new password field, then applicationId is
        // cleared before the login service starts.
        SecureLoginManager.getInstance().rekeyVault(newPasswordField.getText().toString());
        AppState.getInstance().applicationId = null;
        this.startLoginService();
    }

    @Override
    public final void mapErrorMessage(final Message message)
    {
        // Only arg2 1013 is handled here, with a non-cancelable dialog whose OK button is given an
        // ExitToLoginScreenEvent. Every other error goes to the base mapping.
        if (message.arg2 == 1013) {
            ConfirmationDialog dialog = ConfirmationDialog.newInstance(AppUtils.getStringResource(R.string.AlertTitle_BackendServerError), AppUtils.getStringResource(R.string.AlertMessage_BackendServerError),
                AppUtils.getStringResource(R.string.AlertButton_OK), new ExitToLoginScreenEvent());
            final FragmentManager fragmentManager = getFragmentManager();
            dialog.setCancelable(false);
            dialog.show(fragmentManager, getClass().getName());
        }
        else
        {
            super.mapErrorMessage(message);
        }
    }

    final void showExitConfirmation()
    {
        // Yes is given an ExitToLoginScreenEvent and No is given none.
        final AlertDialogFragment confirmDialog = AlertDialogFragment.newInstance(AppUtils.getStringResource(R.string.AlertTitle_Confirmation), AppUtils.getStringResource(
            R.string.Exit_confirmation_temp), AppUtils.getStringResource(R.string.AlertButton_Yes), new ExitToLoginScreenEvent(),
            AppUtils.getStringResource(R.string.AlertButton_No), null);
        confirmDialog.show(getFragmentManager(), getClass().getName());
    }

    /**
     * Delivered through the client registered in onResume and unregistered in onPause, so the
     * event is handled only while the fragment is resumed. It resumes navigation, opens
     * LoginActivity and finishes the host.
     */
    @Subscribe
    public void onCancelPasswordReset(final ExitToLoginScreenEvent cancelEvent)
    {
        resumeNavigation();
        startActivity(new Intent(context, LoginActivity.class));
        finishHost();
    }
}
