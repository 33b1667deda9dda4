package com.albelio.shipbao.model.httpentity;

public class QuestionDescResponse {
}
