package com.galdeza.data.net.api
