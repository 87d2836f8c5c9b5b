// Stand-in for the AdHub ad SDK: the reward of a video watched to its end.
package com.hubcloud.adhubsdk;

public class RewardItem {
}
