/*
 * Exercises the wallet screens against the backend, reaching each screen by a tap in the previous
 * one and building it from the Intent that tap started. The local open also asserts the target
 * class. The helpers chain: wallet logs in and waits for the balance, records moves on to the
 * records list, filter drives the type dialog and month picker, and row and detail read text from
 * list rows. The backend holds amounts in cents (50000 for ￥500.00), while screens show yuan.
 * Several helpers sleep or idle the main looper so that posted work and the screens' time guards
 * have passed before the next tap or read.
 */
package com.dorrerio.drive.study.uis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorrerio.drive.study.AppTestCase;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.user.AlipayInfoActivity;
import com.dorrerio.drive.study.uis.activities.user.BindAliPayActivity;
import com.dorrerio.drive.study.uis.activities.user.IncomeOutActivity;
import com.dorrerio.drive.study.uis.activities.user.IncomeOutDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.WalletActivity;
import com.dorrerio.drive.study.uis.activities.user.WithdrawActivity;
import com.dorrerio.drive.study.uis.activities.user.WithdrawDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet from the Mine tab: balance, withdrawal, income and expense records with their
 * details, the Alipay account; and the withdrawal details screen that nothing starts.
 */
public class WalletTest extends AppTestCase {

    /** Logs in, opens the wallet from the Mine tab and waits for the balance. */
    private ActivityController<WalletActivity> wallet(String mobile) throws Exception {
        // mainAt gives the main screen on the Mine tab for this account.
        Activity main = mainAt(mobile, Constants.MainTab.Mine);
        click(main, R.id.ll_wallet);
        ActivityController<WalletActivity> wallet = open(main, WalletActivity.class);
        // The balance loads asynchronously, so an empty text means it has not arrived yet.
        waitFor("the balance", () -> text(wallet.get(), R.id.tv_balance).length() > 0);
        return wallet;
    }

    /** The screen that from started, asserted to be of this class. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        // nextStarted gives the Intent the previous tap started, and the assertion fails if that
        // tap led elsewhere.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume, and returning the controller
        // lets tests pause and resume it later.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private IncomeOutActivity records(String mobile) throws Exception {
        WalletActivity wallet = wallet(mobile).get();
        click(wallet, R.id.tv_income_out);
        IncomeOutActivity records = open(wallet, IncomeOutActivity.class).get();
        // A non-zero count means the first page of records has arrived.
        waitFor("the records", () -> list(records).getAdapter().getItemCount() > 0);
        return records;
    }

    /** Waits until the screen's pull-to-refresh load has ended. */
    private static void loaded(Activity screen) throws Exception {
        SwipeRefreshLayout refresh = screen.findViewById(R.id.pre_refresh);
        waitFor("the load", () -> !refresh.isRefreshing());
    }

    /** Picks the type in the filter dialog, then, tapping the header, the month of time. */
    private static void filter(IncomeOutActivity records, String type, long time) throws Exception {
        // The right-hand header button opens the type filter dialog.
        click(records, R.id.pre_v_right);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_type);
        // Only laid-out type rows are checked, and each whose text equals the type is tapped.
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView item = types.getChildAt(i).findViewById(R.id.tv_type);
            if (item.getText().toString().equals(type)) {
                item.performClick();
            }
        }
        // Choosing a type reloads the list, and the month picker is opened only after that load
        // has ended.
        loaded(records);
        // Row 0 is the month header with the date and totals, and tapping it opens the month
        // picker.
        clickRow(records, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in view order, the first being the year and the second the
        // month.
        collect(picker.getWindow().getDecorView(), wheels);
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(time);
        // The old year is read first so the change listener can be given both the old and the new
        // value.
        int year = wheels.get(0).getValue();
        wheels.get(0).setValue(month.get(Calendar.YEAR));
        // setValue does not fire the change listener, so it is called by hand to run the dialog's
        // own handling of a year change.
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), year, month.get(Calendar.YEAR));
        // Calendar months count from zero, so a March timestamp gives 2 and the wheel is set to 3.
        wheels.get(1).setValue(month.get(Calendar.MONTH) + 1);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        loaded(records);
        // The header shows the chosen month in yyyy年MM月 form, which proves the list reloaded for
        // it.
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(time), row(records, 0, R.id.tv_date));
    }

    /**
     * Walks the view tree depth first and adds NumberPickers in the order they are met.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.pre_recycler_view);
    }

    private static String row(Activity screen, int position, int id) {
        RecyclerView list = list(screen);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list scrolls to it and the main looper is idled before the holder is read.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static void clickRow(Activity screen, int position) throws InterruptedException {
        // The pause lets time pass before the tap on the row.
        Thread.sleep(550);
        list(screen).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the amount and submits it, after the screen's 800 ms guard. */
    private static void withdraw(Activity screen, String amount) throws InterruptedException {
        // The 300 ms sleep adds to the time since the previous step so the tap lands after the
        // guard.
        type(screen, R.id.et_balance, amount);
        Thread.sleep(300);
        click(screen, R.id.tv_sure);
    }

    private StandInBackend.WalletRecord record(long recordId) {
        // findFirst().get() throws when the account has no record with this id, failing the test.
        return backend.walletRecordsOf(10001).stream().filter(r -> r.recordId == recordId).findFirst().get();
    }

    @Test
    public void balanceIsShown() throws Exception {
        assertEquals("￥500.00", text(wallet("13800000001").get(), R.id.tv_balance));
    }

    @Test
    public void withdrawalIsAcceptedAndListed() throws Exception {
        ActivityController<WalletActivity> wallet = wallet("13800000001");
        click(wallet.get(), R.id.tv_withdraw);
        WithdrawActivity withdraw = open(wallet.get(), WithdrawActivity.class).get();
        waitFor("the account", () -> text(withdraw, R.id.tv_ali_acc).equals("zhangxm@example.com"));
        assertEquals("当前余额:500.00", text(withdraw, R.id.tv_balance));
        // 500.00 - 200.5 leaves 299.50, which the wallet shows after it is resumed.
        withdraw(withdraw, "200.5");
        waitFor("the withdrawal", withdraw::isFinishing);
        assertEquals("提现申请已发送", lastToast());
        // Pausing and resuming the wallet is what brings up the new balance.
        wallet.pause().resume();
        waitFor("the new balance", () -> text(wallet.get(), R.id.tv_balance).equals("￥299.50"));
        click(wallet.get(), R.id.tv_income_out);
        IncomeOutActivity records = open(wallet.get(), IncomeOutActivity.class).get();
        waitFor("the records", () -> list(records).getAdapter().getItemCount() > 0);
        // Row 0 is the month header, so row 1 is the newest record, the pending withdrawal.
        assertEquals("提现", row(records, 1, R.id.tv_type));
        assertEquals("-200.50", row(records, 1, R.id.tv_money));
        assertEquals("待处理", row(records, 1, R.id.tv_status));
    }

    @Test
    public void withdrawalIsRefusedEmptyOverTheBalanceUnderTheMinimumOrWithoutAlipay() throws Exception {
        // 20000 cents gives this account a balance of 200.00.
        backend.setBalance(10005, 20000);
        WalletActivity wallet = wallet("13800000005").get();
        click(wallet, R.id.tv_withdraw);
        WithdrawActivity withdraw = open(wallet, WithdrawActivity.class).get();
        waitFor("the balance", () -> text(withdraw, R.id.tv_balance).equals("当前余额:200.00"));
        // Three decimals are not accepted: the field stays empty, so submitting reports no amount.
        withdraw(withdraw, "150.005");
        assertEquals("", text(withdraw, R.id.et_balance));
        assertEquals("请输入提现金额", lastToast());
        // 200.01 is 0.01 over the 200.00 balance.
        withdraw(withdraw, "200.01");
        assertEquals("余额不足，请重新输入", lastToast());
        // 99.99 is under the 100.00 minimum.
        withdraw(withdraw, "99.99");
        assertEquals("提现金额需大于等于100.00元", lastToast());
        // A valid amount is still refused because this account has no Alipay account bound.
        withdraw(withdraw, "150");
        assertEquals("请先绑定支付宝账号", lastToast());
        // None of the four refusals touched the balance.
        assertEquals(20000, backend.balanceOf(10005));
    }

    @Test
    public void recordsAreFilteredByTypeAndMonthWithTheirTotals() throws Exception {
        IncomeOutActivity records = records("13800000001");
        // Shows withdrawals in the month of record 90006.
        filter(records, "提现", record(90006).createTime);
        // Two items means the month header plus one matching record.
        assertEquals(2, list(records).getAdapter().getItemCount());
        assertEquals("支出 ¥100", row(records, 0, R.id.tv_out));
        assertEquals("收入 ¥0", row(records, 0, R.id.tv_income));
        assertEquals("-100.00", row(records, 1, R.id.tv_money));
        assertEquals("已到账", row(records, 1, R.id.tv_status));
        filter(records, "推广返现", record(90007).createTime);
        assertEquals(2, list(records).getAdapter().getItemCount());
        assertEquals("收入 ¥30", row(records, 0, R.id.tv_income));
        assertEquals("+30.00", row(records, 1, R.id.tv_money));
    }

    @Test
    public void recordsBeyondTheFirstPageAreLoaded() throws Exception {
        // 200000 cents gives room for the eleven withdrawals below.
        backend.setBalance(10001, 200000);
        WalletActivity wallet = wallet("13800000001").get();
        for (int i = 0; i < 11; i++) {
            // Eleven withdrawals of 10000 cents go straight through the network service, leaving
            // 200000 - 110000 = 90000.
            NetService.getInstance().withdraw(10000, 97001).subscribe();
        }
        waitFor("11 withdrawals", () -> backend.balanceOf(10001) == 90000);
        click(wallet, R.id.tv_income_out);
        IncomeOutActivity records = open(wallet, IncomeOutActivity.class).get();
        waitFor("page 1", () -> list(records).getAdapter().getItemCount() > 0);
        // The first page yields 11 adapter items, so more records must come from a further page.
        assertEquals(11, list(records).getAdapter().getItemCount());
        // Scrolling far past the end reaches the bottom of the list, which must load the next
        // page.
        list(records).scrollBy(0, 10000);
        waitFor("page 2", () -> list(records).getAdapter().getItemCount() > 11);
    }

    @Test
    public void recordDetailsAreShown() throws Exception {
        IncomeOutActivity records = records("13800000001");
        // Shows refunds in the month of record 90004, and row 1 below the header is that refund.
        filter(records, "退款", record(90004).createTime);
        clickRow(records, 1);
        IncomeOutDetailsActivity details = open(records, IncomeOutDetailsActivity.class).get();
        waitFor("the details", () -> text(details, R.id.tv_amount).equals("200.00"));
        assertEquals("退款-余额", text(details, R.id.tv_name));
        // Positions index the detail lines of the rv_datas list, whose values are read from
        // tv_value.
        assertEquals("200.00元", detail(details, 0));
        assertEquals("E202401120007", detail(details, 2));
        assertEquals(record(90004).recordSn, detail(details, 3));
    }

    /** The value of a line of a record's details. */
    private static String detail(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_datas);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void alipayAccountIsBoundWithACodeThenShown() throws Exception {
        // This account starts with no Alipay account bound.
        ActivityController<WalletActivity> wallet = wallet("13800000005");
        click(wallet.get(), R.id.tv_alipay);
        BindAliPayActivity bind = open(wallet.get(), BindAliPayActivity.class).get();
        // The name field is filled from the account's identity, not typed.
        waitFor("the name from the identity", () -> text(bind, R.id.et_name).equals("赵雨"));
        assertEquals("绑定账号", text(bind, R.id.tv_sure));
        type(bind, R.id.et_alipay, "zhaoyu@example.com");
        type(bind, R.id.et_phone, "13800000005");
        click(bind, R.id.tv_code);
        waitFor("the code", () -> "验证码已发送".equals(lastToast()));
        // A code the backend did not send is refused and the screen stays open.
        type(bind, R.id.et_code, "00000x");
        click(bind, R.id.tv_sure);
        waitFor("the wrong code refused", () -> "验证码错误".equals(lastToast()));
        // backend.lastCode returns the code sent to this number.
        type(bind, R.id.et_code, backend.lastCode("13800000005"));
        click(bind, R.id.tv_sure);
        waitFor("the binding", bind::isFinishing);
        assertEquals("绑定成功", lastToast());
        // Resuming reloads the wallet, and waiting for the load to end makes the next tap open the
        // info screen for a bound account.
        wallet.pause().resume();
        loaded(wallet.get());
        click(wallet.get(), R.id.tv_alipay);
        AlipayInfoActivity info = open(wallet.get(), AlipayInfoActivity.class).get();
        waitFor("the account", () -> text(info, R.id.tv_alipay_acc).equals("zhaoyu@example.com"));
        assertTrue(info.findViewById(R.id.tv_already).isShown());
    }

    @Test
    public void withdrawDetailShowsAWithdrawalStartedDirectly() throws Exception {
        logIn("13800000001");
        // 20000 cents is withdrawn from the 50000 balance, leaving 30000.
        NetService.getInstance().withdraw(20000, 97001).subscribe();
        waitFor("the withdrawal", () -> backend.balanceOf(10001) == 30000);
        // The new withdrawal is the record whose state is UNDERWAY.
        long id = backend.walletRecordsOf(10001).stream().filter(r -> "UNDERWAY".equals(r.state)).findFirst().get().recordId;
        // No screen starts this one, so it is built directly with the record id under value_1.
        WithdrawDetailActivity detail = Robolectric.buildActivity(WithdrawDetailActivity.class,
                new Intent().putExtra("value_1", id)).setup().get();
        waitFor("the record", () -> text(detail, R.id.tv_money).equals("-200.00"));
        // The destination account is shown masked.
        assertEquals("提现-到支付宝(zh****.com)", text(detail, R.id.tv_withdraw_to_acc));
        assertEquals("进行中", text(detail, R.id.tv_status));
    }
}
