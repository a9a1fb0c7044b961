/* Stand-in for the ad SDK's RewardPosition (where a cached rewarded ad sits); callers only pass it on. */
package com.tb.mob;

public class RewardPosition {
}
