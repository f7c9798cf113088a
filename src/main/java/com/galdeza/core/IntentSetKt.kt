package com.galdeza.core
