package cm.largeboard.core.setting

import app.main.core.setting.SettingService

class SettingMgr : SettingService
