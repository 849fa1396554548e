/*
 * Names the service call an ApiError came from; ApiRepository tags each failure with one constant,
 * and several calls share one, so ApiUpdateAccount covers push, feedback and profile-picture
 * failures alike and ApiGetAllEventList covers event lists, read marks and cloud recordings.
 */
package api

/** The service calls an ApiError can come from. */
enum class ApiErrorType {
    ApiGetPlaybackUrl,
    ApiReceiverGetDeviceList,
    ApiGetDMToken,
    ApiGetSessionID,
    ApiReceiverRejectSharedDevice,
    ApiReceiverAcceptSharedDevice,
    ApiReceiverRemoveSharedDevice,
    ApiDownloadEvent,
    ApiRemoveEvent,
    ApiGetBindingServer,
    ApiGetAllEventList,
    ApiGetEventDailyStatistics,
    ApiGetContractList,
    ApiGetDeviceList,
    ApiGetAccount,
    ApiSendVerify,
    ApiPurchasePlan,
    ApiAccountCancellation,
    ApiCertificateProfile,
    ApiCertificateDevices,
    ApiOwnerUpdateDeviceSharing,
    ApiOwnerUnShareDevice,
    ApiBindingTransferContract,
    ApiUpdateDevice,
    ApiUpdateAccount,
    ApiDeleteDevice,
    ApiAddDevice,
    ApiGetAMToken,
    // device
    ApiGetOTAInformation,
    // add device
    ApiGetSecretData,
    // mine
    ApiChangeAccountPassWord,
}
