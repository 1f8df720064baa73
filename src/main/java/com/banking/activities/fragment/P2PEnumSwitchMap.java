/*
 * Each int table here is indexed by a constant's ordinal and gives that constant a case number
 * starting at 1. Constants that are not listed keep 0, which matches no case.
 */
package com.banking.activities.fragment;

import com.banking.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentTypeEnum;

// Ordinal lookup tables for switches over the P2P payment status and type enums.
final class P2PEnumSwitchMap {
    /**
     * Only COMPLETED gets a number (1); every other status maps to 0.
     */
    static final int[] $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentStatusEnum = new int[P2PPaymentStatusEnum.values().length];
    static final int[] $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentTypeEnum;

    static {
        // Each entry is set in its own try. If a constant is missing from the enum at run time,
        // NoSuchFieldError skips only that entry and the rest are still filled.
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentStatusEnum[P2PPaymentStatusEnum.COMPLETED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // Type numbers: RECEIVER 1, SENDER 2, RECEIVER_GIFT_CARD 3, SENDER_GIFT_CARD 4.
        $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentTypeEnum = new int[P2PPaymentTypeEnum.values().length];
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentTypeEnum[P2PPaymentTypeEnum.RECEIVER.ordinal()] = 1;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentTypeEnum[P2PPaymentTypeEnum.SENDER.ordinal()] = 2;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentTypeEnum[P2PPaymentTypeEnum.RECEIVER_GIFT_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$banking$model$datacontainer$p2p$P2PPaymentTypeEnum[P2PPaymentTypeEnum.SENDER_GIFT_CARD.ordinal()] = 4;
        } catch (NoSuchFieldError unused5) {
        }
    }
}
