package com.galdeza.ui.components
