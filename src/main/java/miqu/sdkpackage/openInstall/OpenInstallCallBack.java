/*
 * Receiver for the channel and bound data from an install or a wake-up.
 */
package miqu.sdkpackage.openInstall;

public interface OpenInstallCallBack
{
	public void onInstall(String channel, String bindData);
	public void onWakeUp(String channel, String bindData);
}
