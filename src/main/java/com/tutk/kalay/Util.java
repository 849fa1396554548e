package com.tutk.kalay;

import com.tutk.vsaas.cloud.utils.VsaasUtils;

/** The older app's password rule: the same rule as the cloud-video module's. */
public class Util extends VsaasUtils {
}
