// Stand-in for the camera vendor's P2P SDK: the levels of its own log.
package com.tutk.IOTC

enum class LogLevel { VERBOSE, DEBUG, INFO, WARNING, ERROR, NONE }
