package refresh

/** The pull-to-refresh header being dragged. */
typealias PanelView = com.scwang.smart.refresh.layout.api.RefreshHeader
