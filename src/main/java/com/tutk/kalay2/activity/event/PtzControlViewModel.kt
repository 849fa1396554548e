/*
 * Turns joystick direction events into pan-tilt commands for the shared session's camera. The
 * listener maps up, down, left and right to codes 1, 2, 3 and 6, and stop to 0. It remembers the
 * last move, so repeated events in one direction send nothing. Switching directly to a new
 * direction sends 0 before the new code.
 */
package com.tutk.kalay2.activity.event

import com.tutk.kalay2.base.BaseViewModel
import com.tutk.kalay2.widget.CloudControlView
import ioctrl.IOCtrlType
import r4.Logger

class PtzControlViewModel : BaseViewModel() {

    companion object PtzCompanion {
        /**
         * Same as sendPtzCommand; both reach the camera through this one path.
         */
        fun sendPtz(direction: Int) = sendPtzCommand(direction)

        /** 摇头控制协议*/
        fun sendPtzCommand(direction: Int) {
            PlayerViewModel.session?.let {
                // Commands are sent only while the session status is 2; otherwise they are dropped
                // with no queue or retry. The direction is narrowed to a byte, and every code used
                // here fits.
                if (it.status == 2) {
                    it.camera.KY_SendIOCtrlToChannel(
                        4097,
                        IOCtrlType.PtzCommand.create(direction.toByte(), 38, 0, 0, 0, 0)
                    )
                }
            }
        }
    }

    val directionListener: CloudControlView.OnDirectionListener = object : CloudControlView.OnDirectionListener {
        /** 记录上一次事件*/
        private var lastDirection: Int = -1

        override fun onDirection(direction: CloudControlView.Direction) {
            Logger.Log.d(
                getTag(), "---direction---   Direction:$direction"
            )
            when (direction) {
                CloudControlView.Direction.DIRECTION_UP -> {
                    // Traced: UP, UP, LEFT, STOP sends 1, then nothing, then 0 and 3, then 0.
                    if (lastDirection != 1) {
                        if (lastDirection != -1) {
                            PtzCompanion.sendPtzCommand(0)
                        }
                        lastDirection = 1
                        PtzCompanion.sendPtzCommand(1)
                    }
                }
                CloudControlView.Direction.DIRECTION_DOWN -> {
                    if (lastDirection != 2) {
                        if (lastDirection != -1) {
                            PtzCompanion.sendPtzCommand(0)
                        }
                        lastDirection = 2
                        PtzCompanion.sendPtzCommand(2)
                    }
                }
                CloudControlView.Direction.DIRECTION_LEFT -> {
                    if (lastDirection != 3) {
                        if (lastDirection != -1) {
                            PtzCompanion.sendPtzCommand(0)
                        }
                        lastDirection = 3
                        PtzCompanion.sendPtzCommand(3)
                    }
                }
                CloudControlView.Direction.DIRECTION_RIGHT -> {
                    if (lastDirection != 6) {
                        if (lastDirection != -1) {
                            PtzCompanion.sendPtzCommand(0)
                        }
                        lastDirection = 6
                        PtzCompanion.sendPtzCommand(6)
                    }
                }
                // Sends 0 even when no move is in progress, so repeated stops all reach the
                // device.
                CloudControlView.Direction.DIRECTION_STOP -> {
                    lastDirection = -1
                    PtzCompanion.sendPtzCommand(0)
                }
            }
        }
    }
}
