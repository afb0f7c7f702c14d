// Stand-in for the payment choice screen (ARouter path /pay/choice) of the billing module, which is
// not in this code: it shows the order it was asked to pay (pay_type, pay_out_trade_no,
// pay_subject, pay_body, pay_sum_price) and answers unpaid, RESULT_CANCELED to the caller.
package com.elririo.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/pay/choice")
public class PayChoiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("选择支付方式\n订单号：" + getIntent().getSerializableExtra("pay_out_trade_no")
                + "\n商品：" + getIntent().getSerializableExtra("pay_subject")
                + "\n金额：¥ " + getIntent().getSerializableExtra("pay_sum_price")
                + "\n支付暂不可用，订单未支付");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
