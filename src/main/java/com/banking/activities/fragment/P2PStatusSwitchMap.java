/*
 * Maps P2PPaymentStatusEnum ordinals to case numbers: ON_HOLD 1, PENDING 2, IN_PROGRESS 3, and 0
 * for every other status, which matches no case.
 */
package com.banking.activities.fragment;

import com.banking.model.datacontainer.p2p.P2PPaymentStatusEnum;

// Ordinal lookup table for switches over the P2P payment status enum.
final class P2PStatusSwitchMap {
    static final int[] $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentStatusEnum = new int[P2PPaymentStatusEnum.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from the enum at run time
        // skips only its own entry.
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentStatusEnum[P2PPaymentStatusEnum.ON_HOLD.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentStatusEnum[P2PPaymentStatusEnum.PENDING.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentStatusEnum[P2PPaymentStatusEnum.IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
