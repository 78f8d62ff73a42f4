package com.velnenor.xhs.experience.model;
